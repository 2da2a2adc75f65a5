/*
 * Implements RestnetListener while declaring no members of its own.
 */
package com.baidu.wallet.base.stastics;

import com.baidu.wallet.apollon.restnet.http.RestnetListener;

final class EmptyRestnetListener implements RestnetListener {
}
