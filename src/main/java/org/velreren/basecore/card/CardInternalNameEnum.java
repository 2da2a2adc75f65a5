package org.velreren.basecore.card;

/**
 * Internal names of the play page's cards, as the card's internal_name field carries them.
 */
public enum CardInternalNameEnum {
	all_card, play_detail, play_presenter, play_focus, play_series, play_collection, play_old_program, play_like,
	play_subject, play_around, play_subscribe2, play_comment, play_read, play_star, play_renew, unknown;

	public static CardInternalNameEnum valueOfwithDefault(String name) {
		if (name == null) {
			return unknown;
		}
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return unknown;
		}
	}
}
