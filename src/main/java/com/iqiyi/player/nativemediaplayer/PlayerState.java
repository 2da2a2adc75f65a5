/*
 * Converts player states to and from the ints 0 to 3, and getObjectByValue maps 0 and every value
 * outside 1 to 3, such as -1 or 4, to PS_Idle.
 */
package com.iqiyi.player.nativemediaplayer;

public enum PlayerState {
   PS_Idle(0),
   PS_Playing(1),
   PS_Paused(2),
   PS_Stopped(3);

   private final int value;

   private PlayerState(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public static PlayerState getObjectByValue(int input) {
      switch(input) {
         case 1:
            return PS_Playing;
         case 2:
            return PS_Paused;
         case 3:
            return PS_Stopped;
         default: 
            return PS_Idle;
      }
   }
}
