package org.velreren.basecore.card.model.unit;

import java.io.Serializable;

/**
 * A person named on a card (a star or an actor of the video): id, name and role.
 */
public class _EXTRA implements Serializable {
	public String id;
	public String name;
	/** "actor" for the video's actors; other roles (director, host) are not actors. */
	public String role;

	public boolean isActor() {
		return "actor".equals(role);
	}
}
