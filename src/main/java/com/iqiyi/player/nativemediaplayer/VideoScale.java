/*
 * Converts the four video scale modes to and from the ints 0 to 3.
 */
package com.iqiyi.player.nativemediaplayer;

public enum VideoScale {
   VS_Original(0),
   VS_Four_Three(1),
   VS_Sixteen_Nine(2),
   VS_Overspread(3);

   private final int value;

   private VideoScale(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public static VideoScale getObjectByValue(int input) {
      switch(input) {
         case 0:
            return VS_Original;
         case 1:
            return VS_Four_Three;
         case 2:
            return VS_Sixteen_Nine;
         case 3:
            return VS_Overspread;
         default: 
            // Any other int, for example 4 or -1, falls back to VS_Original, the same result as 0.
            return VS_Original;
      }
   }
}
