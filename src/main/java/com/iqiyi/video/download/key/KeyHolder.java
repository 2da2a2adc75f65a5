/*
 * Holds the single KeyManager, which is built when this class is first initialized.
 */
package com.iqiyi.video.download.key;

class KeyHolder
{
  static final KeyManager instance = new KeyManager();
}
