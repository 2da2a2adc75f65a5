/*
 * Names the player types by int code 0 to 11 and converts them in both directions.
 */
package com.iqiyi.player.nativemediaplayer;

public enum PlayerType {
   AT_Unknown(0),
   AT_IQIYI(1),
   AT_PPS(2),
   AT_M3U8(3),
   AT_MP4(4),
   AT_LIVE(5),
   AT_LOCAL(6),
   AT_PFVS(7),
   AT_CLOUDVIDEO(8),
   AT_CLOUDQSV(9),
   AT_HLS(10),
   AT_RTMP(11);

   private final int value;

   private PlayerType(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public static PlayerType getObjectByValue(int input) {
      switch(input) {
         case 1:
            return AT_IQIYI;
         case 2:
            return AT_PPS;
         case 3:
            return AT_M3U8;
         case 4:
            return AT_MP4;
         case 5:
            return AT_LIVE;
         case 6:
            return AT_LOCAL;
         case 7:
            return AT_PFVS;
         case 8:
            return AT_CLOUDVIDEO;
         case 9:
            return AT_CLOUDQSV;
         case 10:
            return AT_HLS;
         case 11:
            return AT_RTMP;
         // Zero, negative values and values above 11 all land here, so for example 12 decodes to
         // AT_Unknown and getValue then returns 0, not 12.
         default: 
            return AT_Unknown;
      }
   }
}
