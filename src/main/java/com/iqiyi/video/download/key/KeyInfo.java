/*
 * Serializable holder of key material. Only key and token can be read back here; expireTime, iv
 * and secret are set but have no getters.
 */
package com.iqiyi.video.download.key;

import java.io.Serializable;

public class KeyInfo
  implements Serializable
{
  private String expireTime;
  private String iv;
  private String key;
  private String secret;
  private String token;

  public String getKey()
  {
    return this.key;
  }

  public String getToken()
  {
    return this.token;
  }

  public void setExpireTime(String expireTime)
  {
    this.expireTime = expireTime;
  }

  public void setIv(String iv)
  {
    this.iv = iv;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public void setSecret(String secret)
  {
    this.secret = secret;
  }

  public void setToken(String token)
  {
    this.token = token;
  }
}
