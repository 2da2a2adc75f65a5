// Stand-in for the wallet SDK's HTTP progress listener (com.baidu.wallet.apollon.restnet.http): not the SDK;
package com.baidu.wallet.apollon.restnet.http;

// it declares nothing to listen to.
public interface RestnetListener {
}
