/*
 * Maps a numeric card type and subtype pair to a newly created card builder, for the card list
 * parser that calls through the CardBuilderFactory interface. Callers reach the single shared
 * instance and call getBuilder once per card. The switch on card type selects a group, and an
 * if/else chain on the subtype picks the concrete builder. Each successful lookup constructs a
 * fresh builder, so separate calls share no builder state. Any pair that is not listed, including
 * an unknown card type, yields null.
 */
package com.velreren.card;

import com.velreren.card.builder.AdBannerCardBuilder;
import com.velreren.card.builder.AdOneImageMoreTitleCardBuilder;
import com.velreren.card.builder.AdTicketWithDateCardBuilder;
import com.velreren.card.builder.AdTicketWithPosterCardBuilder;
import com.velreren.card.builder.BigHeadSubscribeCardBuilder;
import com.velreren.card.builder.BigImageWithHoriImageListCardBuilder;
import com.velreren.card.builder.BigImageWithHoriImagesCardBuilder;
import com.velreren.card.builder.BigImageWithThreeHoriImagesCardBuilder;
import com.velreren.card.builder.BigImageWithVerticalImagesCardBuilder;
import com.velreren.card.builder.BusinessCardBuilder;
import com.velreren.card.builder.CharacterCardBuilder;
import com.velreren.card.builder.EpisodeInfoCardBuilder;
import com.velreren.card.builder.EpisodeListCardBuilder;
import com.velreren.card.builder.FocusGroupCardBuilder;
import com.velreren.card.builder.ForeshowTimeAxisCardBuilder;
import com.velreren.card.builder.ForeshowTitleCardBuilder;
import com.velreren.card.builder.FourHoriImageWithTopicCardBuilder;
import com.velreren.card.builder.FreePageListCardBuilder;
import com.velreren.card.builder.GameAndAppCardBuilder;
import com.velreren.card.builder.HorizontalScrollCardBuilder;
import com.velreren.card.builder.HorizontalTimeAxisCardBuilder;
import com.velreren.card.builder.HotLabelCardBuilder;
import com.velreren.card.builder.HotspotCardBuilder;
import com.velreren.card.builder.JumpVipBuyPageCardBuilder;
import com.velreren.card.builder.LiveCardBuilder;
import com.velreren.card.builder.LiveCenterChannelBuilder;
import com.velreren.card.builder.LiveTvCardBuilder;
import com.velreren.card.builder.MovieHotWordCardBuilder;
import com.velreren.card.builder.MusicExpressCardBuilder;
import com.velreren.card.builder.MusicTopFansCardBuilder;
import com.velreren.card.builder.OneHoriImageForMusicTopCardBuilder;
import com.velreren.card.builder.PayPackagePriceCardBuilder;
import com.velreren.card.builder.PlayListTopCardBuilder;
import com.velreren.card.builder.PopupActivityCardBuilder;
import com.velreren.card.builder.RelatedQueryCardBuilder;
import com.velreren.card.builder.RelatedStarsCardBuilder;
import com.velreren.card.builder.RoundImagesPluginServiceBuilder;
import com.velreren.card.builder.RunManPKCardBuilder;
import com.velreren.card.builder.RunManPkSmallCardBuilder;
import com.velreren.card.builder.RunManRankCardBuilder;
import com.velreren.card.builder.RunManRankStarCardBuilder;
import com.velreren.card.builder.SearchShortVideoSingleCardBuilder;
import com.velreren.card.builder.SearchTimelineCardBuilder;
import com.velreren.card.builder.SearchVideoListCardBuilder;
import com.velreren.card.builder.SimpleCommentCardBuilder;
import com.velreren.card.builder.SimpleTipCardBuilder;
import com.velreren.card.builder.SingleGameCardBuilder;
import com.velreren.card.builder.SlimFocusGroupCardBuilder;
import com.velreren.card.builder.SpecialBannerCardBuilder;
import com.velreren.card.builder.StarCardBuilder;
import com.velreren.card.builder.StarSkinCardBuilder;
import com.velreren.card.builder.StarType2CardBuilder;
import com.velreren.card.builder.StarWorksCardBuilder;
import com.velreren.card.builder.SubscribeCardBuilder;
import com.velreren.card.builder.SubscribeType4CardBuilder;
import com.velreren.card.builder.SubscribeUgcCardBuilder;
import com.velreren.card.builder.SubscribeVideoListCardBuilder;
import com.velreren.card.builder.SubscribedTextVideoCardBuilder;
import com.velreren.card.builder.TextLinkCardBuilder;
import com.velreren.card.builder.ThreeHoriImageForMusicTopHistoryCardBuilder;
import com.velreren.card.builder.ThreeTicketsCardBuilder;
import com.velreren.card.builder.ThreeTicketsType2CardBuilder;
import com.velreren.card.builder.VerticalTimeAxisCardBuilder;
import com.velreren.card.builder.VipClubMessageCardBuilder;
import com.velreren.card.builder.VipSignModeCardBuilder;
import com.velreren.card.builder.VipclubCoperationCardBuilder;
import com.velreren.card.common.builder.GameAndAppType2CardBuilder;
import com.velreren.card.common.builder.TextLoopCardBuilder;
import com.velreren.card.common.builder.ThreeSquareImagesCardBuilder;

import org.velreren.basecore.card.CardMode;
import org.velreren.basecore.card.tool.CardListParser;
import org.velreren.basecore.card.tool.ICardBuilder;

/**
 * Holds no fields besides the shared instance, so getBuilder is a pure lookup that depends only on
 * its arguments and needs no call order or synchronisation.
 */
public class SimpleBuilderFactory implements CardListParser.CardBuilderFactory {

    //单例
    private SimpleBuilderFactory() {

    }

    /**
     * The constructor is private, so this eagerly created instance is the only one; it is built
     * once when the class is initialised and is meant to be handed to the parser as its factory.
     */
    public final static SimpleBuilderFactory INSTANCE = new SimpleBuilderFactory();


    /**
     * 根据卡片类型获取builder对象
     * @param cardType 卡片类型
     * @param cardSubType 卡片子类型
     * @param cardMode 卡片模式
     * @return 对应的builder，没有匹配时返回null
     */
    @Override
    public ICardBuilder getBuilder(int cardType, int cardSubType, CardMode cardMode) {
        // There is no default branch. A card type missing from this switch, for example 106 or
        // 108, skips every case and reaches the final return null. Each matched subtype returns at
        // once, so the order of the else-if tests inside a case does not matter, because the
        // conditions never overlap.
        switch (cardType) {
            // Type 100 covers subtypes 1 to 11, 13 to 15 and 17 to 21. Subtypes 12 and 16 have no
            // branch, so they reach the break and the method returns null.
            case 100:
                if (cardSubType == 1) {
                    return new FocusGroupCardBuilder();
                }
                else if (cardSubType == 2) {
                    return new TextLinkCardBuilder();
                }
                else if (cardSubType == 3) {
                    return new BigImageWithHoriImagesCardBuilder();
                }
                else if (cardSubType == 4) {
                    return new BigImageWithVerticalImagesCardBuilder();
                }
                else if (cardSubType == 5) {
                    // Subtypes 5 and 7 both get BigImageWithHoriImageListCardBuilder, so the two
                    // subtypes render through the same builder. The test for 7 sits before the
                    // test for 6, but this changes nothing because only one condition can be true.
                    return new BigImageWithHoriImageListCardBuilder();
                }
                else if (cardSubType == 7) {
                    return new BigImageWithHoriImageListCardBuilder();
                }
                else if (cardSubType == 6) {
                    return new LiveCardBuilder();
                }
                else if (cardSubType == 8) {
                    return new HotspotCardBuilder();
                }
                else if (cardSubType == 9) {
                    return new HorizontalTimeAxisCardBuilder();
                }
                else if (cardSubType == 10) {
                    return new VerticalTimeAxisCardBuilder();
                }
                else if (cardSubType == 11) {
                    return new ForeshowTimeAxisCardBuilder();
                }
                else if (cardSubType == 13) {
                    return new SubscribeVideoListCardBuilder();
                }
                else if (cardSubType == 15) {
                    return new PlayListTopCardBuilder();
                }
                else if(cardSubType == 14){
                    return new LiveCenterChannelBuilder();
                }
                else if(cardSubType == 17){
                    return new FreePageListCardBuilder();
                }
                else if(cardSubType == 18){
                    return new SubscribedTextVideoCardBuilder();
                }
                else if(cardSubType == 19){
                    return new BigImageWithThreeHoriImagesCardBuilder();
                }
                else if(cardSubType == 20){
                    return new ThreeTicketsType2CardBuilder();
                }
                else if(cardSubType == 21){
                    return new MusicExpressCardBuilder();
                }
                // This break keeps an unmatched type-100 subtype from falling through into the
                // type-101 tests. Without it, type 100 with subtype 1 would be fine, but type 100
                // with subtype 12 would run case 101's chain, which has no match for 12, and would
                // then continue downward.
                break;

            //订阅
            case 101:
                // Subtypes 2 and 3 map to the same UGC subscribe builder. Subtype 5 is not listed
                // and returns null after the break.
                if (cardSubType == 1) {
                    return new SubscribeCardBuilder();
                }
                else if (cardSubType == 2) {
                    return new SubscribeUgcCardBuilder();
                }
                else if (cardSubType == 3) {
                    return new SubscribeUgcCardBuilder();
                }
                else if (cardSubType == 4) {
                    return new SubscribeType4CardBuilder();
                }
                else if (cardSubType == 6) {
                    return new BigHeadSubscribeCardBuilder();
                }
                break;
            // For type 102, subtype 1 returns CharacterCardBuilder, which is the same builder that
            // type 107 subtype 1 returns below. Subtype 3 falls to the break and returns null.
            case 102:
                if(cardSubType == 2){
                    return new StarCardBuilder();
                }else if(cardSubType == 1){
                    return new CharacterCardBuilder();
                }else if(cardSubType == 4){
                    return new RelatedStarsCardBuilder();
                }
                break;
            // Type 107 has a single entry, and any other subtype returns null.
            case 107:
                if(cardSubType == 1) {
                    return new CharacterCardBuilder();
                }
                break;
            // Type 103 mixes builders from two packages: GameAndAppType2, TextLoop and
            // ThreeSquareImages come from the common builder package. Subtypes 1 to 11 are all
            // mapped.
            case 103:
                if(cardSubType == 1) {
                    return new BusinessCardBuilder();
                }
                else if(cardSubType == 2) {
                    return new GameAndAppCardBuilder();
                }
                else if(cardSubType == 3) {
                    return new ThreeTicketsCardBuilder();
                }
                else if(cardSubType == 4) {
                    return new GameAndAppType2CardBuilder();
                }
                else if(cardSubType == 5) {
                    return new RoundImagesPluginServiceBuilder();
                }
                else if(cardSubType == 6) {
                    return new TextLoopCardBuilder();
                }
                else if(cardSubType == 7) {
                    return new ThreeSquareImagesCardBuilder();
                }
                else if(cardSubType == 8
                     || cardSubType == 9) {
                    // Subtypes 8, 9 and 10 all produce AdOneImageMoreTitleCardBuilder. Subtype 10
                    // reaches it through its own separate branch, and the result is the same.
                    return new AdOneImageMoreTitleCardBuilder();
                }
                else if(cardSubType == 10) {
                    return new AdOneImageMoreTitleCardBuilder();
                }
                else if(cardSubType == 11) {
                    // Subtype 11 reuses the builder that type 100 uses for subtype 4, so both
                    // pairs share one layout.
                    return new BigImageWithVerticalImagesCardBuilder();
                }
                break;
                //热词卡
            case 104:
                // Type 104 has a single builder for subtype 1 and another for subtype 4; subtypes
                // 2 and 3 are handled below.
                if(cardSubType == 1) {
                    return new HotLabelCardBuilder();
                }
                else if(cardSubType == 2
                    || cardSubType == 3) {
                    // Subtypes 2 and 3 return null explicitly. A caller gets the same result as
                    // for an unlisted subtype such as 5, so it cannot tell a listed-but-empty pair
                    // from an unknown one.
                    return null;
                }
                else if(cardSubType == 4) {
                    return new MovieHotWordCardBuilder();
                }
                break;
            // Type 114 maps only subtypes 1 and 2.
            case 114:
                if(cardSubType == 1) {
                    return new PayPackagePriceCardBuilder();
                } else if(cardSubType == 2) {
                    return new HorizontalScrollCardBuilder();
                }
                break;
            //会员俱乐部
            case 115:
                // Type 115 maps subtypes 1 through 5. The test for 5 comes before the test for 4,
                // which does not matter because each value matches at most one branch.
                if (cardSubType == 1) {
                    return new VipSignModeCardBuilder();
                } else if (cardSubType == 2) {
                    return new VipClubMessageCardBuilder();
                } else if (cardSubType == 3) {
                    return new FourHoriImageWithTopicCardBuilder();
                } else if (cardSubType == 5) {
                    return new StarSkinCardBuilder();
                } else if (cardSubType == 4){
                    return new VipclubCoperationCardBuilder();
                }
                break;
            // Type 105 maps subtypes 1 through 5, one builder each.
            case 105:
                if(cardSubType == 1) {
                    return new AdBannerCardBuilder();
                }
                else if(cardSubType == 2) {
                    return new AdTicketWithPosterCardBuilder();
                }
                else if(cardSubType == 3) {
                    return new SingleGameCardBuilder();
                }
                else if(cardSubType == 4) {
                    return new AdTicketWithDateCardBuilder();
                }
                else if(cardSubType == 5) {
                    return new PopupActivityCardBuilder();
                }
                break;
            // This case has no break, so every path through it must return. If the final else were
            // removed, an unmatched subtype would fall through into case 113's tests. For example,
            // type 112 with subtype 1 would still return RunManRankStarCardBuilder, but subtype 7
            // would then be tested against type 113's subtypes, and 7 would wrongly yield
            // LiveTvCardBuilder.
            case 112:
                if(cardSubType == 1){
                    return new RunManRankStarCardBuilder();
                }else if(cardSubType == 2){
                    return new RunManRankCardBuilder();
                }else if(cardSubType == 3){
                    return new RunManPKCardBuilder();
                }
                else if(cardSubType == 4){
                    return new OneHoriImageForMusicTopCardBuilder();
                }
                else if(cardSubType == 5){
                    return new ThreeHoriImageForMusicTopHistoryCardBuilder();
                }
                else if(cardSubType == 6){
                    return new MusicTopFansCardBuilder();
                }
                else {
                    // Any subtype other than 1 to 6 ends here. For example, subtype 0 or subtype 7
                    // returns null directly instead of reaching the shared return at the end of
                    // the method.
                    return null;
                }
            // Type 113 maps subtypes 1 to 7, 9 and 10. Subtype 8 is absent and returns null.
            case 113:
                if (cardSubType == 1) {
                    return new SearchShortVideoSingleCardBuilder();
                }
                else if (cardSubType == 2) {
                    return new EpisodeInfoCardBuilder();
                }
                else if (cardSubType == 3) {
                    return new EpisodeListCardBuilder();
                }
                else if (cardSubType == 4) {
                    return new SearchVideoListCardBuilder();
                }
                else if (cardSubType == 5) {
                    return new SearchTimelineCardBuilder();
                }
                else if (cardSubType == 6) {
                    return new RelatedQueryCardBuilder();
                }
                else if (cardSubType == 7) {
                    return new LiveTvCardBuilder();
                }
                else if (cardSubType == 9) {
                    return new StarType2CardBuilder();
                }
                else if (cardSubType == 10) {
                    return new StarWorksCardBuilder();
                }
                break;
            // Subtypes 1 and 5 both yield JumpVipBuyPageCardBuilder. Subtype 4 is not listed, so
            // type 110 with subtype 4 returns null.
            case 110:
                if (cardSubType == 2) {
                    return new ForeshowTitleCardBuilder();
                } else if (cardSubType == 5) {
                    return new JumpVipBuyPageCardBuilder();
                } else if (cardSubType == 1) {
                    return new JumpVipBuyPageCardBuilder();
                } else if (cardSubType == 3) {
                    return new RunManPkSmallCardBuilder();
                } else if (cardSubType == 6) {
                    return new SimpleTipCardBuilder();
                }
                break;
            // Types 109, 116 and 117 each accept only subtype 1, and every other subtype breaks
            // out to null.
            case 109:
                if (cardSubType == 1) {
                    return new SpecialBannerCardBuilder();
                }
                break;
            case 116:
                if (cardSubType == 1) {
                    return new SlimFocusGroupCardBuilder();
                }
                break;
            //通用评论卡片
            case 117:
                // This is the last card type in the switch. An unmatched subtype reaches the break
                // and then the shared null return below.
                if (cardSubType == 1) {
                    return new SimpleCommentCardBuilder();
                }
                break;
        }
        // Reached by unknown card types and by unmatched subtypes of every case except 112, which
        // returns on its own. The caller must therefore treat null as "no builder for this pair",
        // as the method's doc comment states.
        return null;
    }
}
