/*
 * Converts stream status codes 0 to 4 to constants and back.
 */
package com.iqiyi.player.nativemediaplayer;

public enum StreamStatus {
   StreamStatus_Unknown(0),
   StreamStatus_Idle(1),
   StreamStatus_Running(2),
   StreamStatus_Paused(3),
   StreamStatus_Stoped(4);

   private final int value;

   private StreamStatus(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public static StreamStatus getObjectByValue(int input) {
      switch(input) {
         case 0:
            return StreamStatus_Unknown;
         case 1:
            return StreamStatus_Idle;
         case 2:
            return StreamStatus_Running;
         case 3:
            return StreamStatus_Paused;
         case 4:
            return StreamStatus_Stoped;
         // Anything outside 0 to 4, such as 5 or -1, becomes StreamStatus_Unknown just like 0, so
         // the original value cannot be recovered through getValue.
         default: 
            return StreamStatus_Unknown;
      }
   }
}
