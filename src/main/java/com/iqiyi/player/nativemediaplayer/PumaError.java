/*
 * Holds one error report in three public fields, and the no-argument constructor leaves both codes
 * at 0 and server_code null.
 */
package com.iqiyi.player.nativemediaplayer;

public class PumaError {
   public int puma_error_code = 0;
   public int http_response_code = 0;
   public String server_code;

   public PumaError() {
   }

   public PumaError(int puma_error, int http_response, String server_code) {
      this.puma_error_code = puma_error;
      this.http_response_code = http_response;
      this.server_code = server_code;
   }
}
