/*
 * Bundles login and membership fields for one user in public mutable fields.
 */
package com.iqiyi.player.nativemediaplayer;

public class UserInfo {
   public boolean is_login = false;
   public String agenttype;
   public String passport_cookie;
   public String passport_id;
   public String user_mail;
   public boolean is_member = false;
   public boolean is_heartbeat = false;
   public MemberType mem_type;
   public int user_state;

   /**
    * The passport and mail strings start empty, agenttype stays null, and mem_type and user_state
    * start at MemberTypeNone and -1.
    */
   public UserInfo() {
      this.mem_type = MemberType.MemberTypeNone;
      this.user_state = -1;
      this.passport_cookie = "";
      this.passport_id = "";
      this.user_mail = "";
   }
}
