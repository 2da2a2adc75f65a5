/*
 * Names the twelve command codes 0 to 11 and converts between int and constant, and for those
 * twelve codes getValue and getObjectByValue undo each other.
 */
package com.iqiyi.player.nativemediaplayer;

public enum SystemPlayerCmd {
   SYS_Cmd_Unknown(0),
   SYS_Cmd_ReadyToStart(1),
   SYS_Cmd_Started(2),
   SYS_Cmd_Paused(3),
   SYS_Cmd_Resumed(4),
   SYS_Cmd_Seeked(5),
   SYS_Cmd_PlayEnd(6),
   SYS_Cmd_Stopped(7),
   SYS_Cmd_BufferingBegin(8),
   SYS_Cmd_BufferingEnd(9),
   SYS_Cmd_BufferingCompleted(10),
   SYS_Cmd_OnError(11);

   private final int value;

   private SystemPlayerCmd(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }

   public static SystemPlayerCmd getObjectByValue(int input) {
      switch(input) {
         case 0:
            return SYS_Cmd_Unknown;
         case 1:
            return SYS_Cmd_ReadyToStart;
         case 2:
            return SYS_Cmd_Started;
         case 3:
            return SYS_Cmd_Paused;
         case 4:
            return SYS_Cmd_Resumed;
         case 5:
            return SYS_Cmd_Seeked;
         case 6:
            return SYS_Cmd_PlayEnd;
         case 7:
            return SYS_Cmd_Stopped;
         case 8:
            return SYS_Cmd_BufferingBegin;
         case 9:
            return SYS_Cmd_BufferingEnd;
         case 10:
            return SYS_Cmd_BufferingCompleted;
         case 11:
            return SYS_Cmd_OnError;
         // Codes below 0 or above 11 map to SYS_Cmd_Unknown, the same constant as code 0, so an
         // unrecognized 12 reads back as 0 through getValue.
         default: 
            return SYS_Cmd_Unknown;
      }
   }
}
