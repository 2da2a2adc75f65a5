// Stand-in for the pay SDK's bind-card screen (com.baidu.wallet.paysdk.ui): not the SDK. Binding needs the
// pay server, so the screen says the card cannot be bound and closes.
package com.baidu.wallet.paysdk.ui;

import com.baidu.wallet.core.NoServerActivity;

public class BindCardImplActivity extends NoServerActivity {
}
