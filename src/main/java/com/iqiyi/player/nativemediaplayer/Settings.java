/*
 * Carries playback options as public mutable fields whose defaults come from initializers and the
 * constructor, and no value written later is checked or clamped.
 */
package com.iqiyi.player.nativemediaplayer;

public class Settings {
   public boolean adaptive_bitstream = true;
   public CodecType codec_type;
   public int codec_flag1;
   public int codec_flag2;
   public int play_buffer;
   public boolean skip_titles = true;
   public boolean skip_trailer = true;
   public boolean mute = false;
   /**
    * This field has no initializer, so it stays null until assigned.
    */
   public AudioTrackLanguage audiotrack_lang;
   public int preload_offset_endtime = 30000;
   public BitStream bs_lowest = BitStream.BS_150;
   public BitStream bs_highest = BitStream.BS_1080;
   public VideoScale scale = VideoScale.VS_Original;
   public BitStream bitstream = BitStream.BS_Standard;
   public int volume_left = 100;
   public int volume_right = 100;
   public int brightness = 50;
   public int contrast = 50;
   public int subtitle_lang = 0;
   public long subtitle_font_color = 16777215L;
   public int subtitle_font_size = 26;
   public int subtitle_font_position = 7;

   /**
    * Field initializers run before this body, so every field holds its default once the
    * constructor returns.
    */
   public Settings() {
      this.codec_type = CodecType.Software;
      this.codec_flag1 = 0;
      this.codec_flag2 = 0;
      this.play_buffer = 3000;
   }
}
