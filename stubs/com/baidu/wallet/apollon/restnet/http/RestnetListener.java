// Stand-in for the wallet SDK's HTTP progress listener (com.baidu.wallet.apollon.restnet.http): not the SDK;
// it declares nothing to listen to.
package com.baidu.wallet.apollon.restnet.http;

public interface RestnetListener {
}
