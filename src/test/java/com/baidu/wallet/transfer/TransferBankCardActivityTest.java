/*
 * Tests the bank card transfer page reached through the wallet's transfer entry inside
 * WalletProxyActivity. The tests fill the page's name, card and amount fields directly. They
 * trigger bank identification through bankLayout, then either answer it with handleResponse or let
 * it fail without a server. Finally they press next and check cardState and which activity the
 * proxy starts. cardState holds the identified bank and the card number for the confirm step.
 */
package com.baidu.wallet.transfer;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyActivity;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.transfer.datamodel.IdentifyBankResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferBankCardActivityTest {

    private WalletProxyActivity openTransfer() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduWallet.getInstance().doWalletSuperTransfer(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WalletProxyActivity proxy = Robolectric.buildActivity(WalletProxyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return proxy;
    }

    /**
     * An identification answer with only a bank name and code: the page shows the name and keeps
     * the code.
     */
    private static IdentifyBankResponse bank(String name, String code) {
        IdentifyBankResponse rsp = new IdentifyBankResponse();
        rsp.card_info = new IdentifyBankResponse.CardInfo();
        rsp.card_info.bank_name = name;
        rsp.card_info.bank_code = code;
        return rsp;
    }

    @Test
    public void transferFromHostAppIdentifiesTheBankAndOpensTheConfirmPage() {
        WalletProxyActivity proxy = openTransfer();
        TransferBankCardActivity page = (TransferBankCardActivity) proxy.getFakeActivity();
        shadowOf(proxy).clearNextStartedActivities();

        page.nameEdit.setText("Li Lei");
        page.cardEdit.setText("6222020200112233445");
        page.amountEdit.setText("100");
        // Tapping the bank row starts card identification; the answer fed next is taken as its
        // reply.
        page.bankLayout.performClick();
        page.handleResponse(4, bank("Test Bank", "TB"), "");
        assertEquals("Test Bank", ((TextView) proxy.findViewById(ResUtils.id(proxy, "bank_tv"))).getText()
                .toString());

        // With name, card, amount and bank all set, next opens the confirm page and leaves the
        // card number and bank code TB in cardState.
        proxy.findViewById(ResUtils.id(proxy, "wallet_transfer_nextbtn")).performClick();
        assertEquals(TransferConfirmActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("6222020200112233445", page.cardState.cardNumber);
        assertEquals("TB", page.cardState.bankCode);
    }

    @Test
    public void amountMustBeSetAndWithinTheSingleLimit() {
        WalletProxyActivity proxy = openTransfer();
        TransferBankCardActivity page = (TransferBankCardActivity) proxy.getFakeActivity();
        shadowOf(proxy).clearNextStartedActivities();
        page.nameEdit.setText("Li Lei");
        page.cardEdit.setText("6222020200112233445");
        // Saving a bank directly skips identification, so only the amount check can block next.
        page.cardState.saveIdentifiedBank("Test Bank", "TB", "");

        // Without a config from the server the single limit is 500 yuan.
        page.amountEdit.setText("500.5");
        proxy.findViewById(ResUtils.id(proxy, "wallet_transfer_nextbtn")).performClick();
        // 500.5 is above the limit, so the once-quota toast shows and no page is started.
        assertEquals(ResUtils.getString(proxy, "wallet_transfer_above_oncequota_tips"),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(proxy).getNextStartedActivity());
    }

    @Test
    public void unidentifiedCardSendsTheUserToBankSearchAndIsTriedOnlyOnce() {
        WalletProxyActivity proxy = openTransfer();
        TransferBankCardActivity page = (TransferBankCardActivity) proxy.getFakeActivity();
        shadowOf(proxy).clearNextStartedActivities();
        page.cardEdit.setText("6222020200112233445");
        page.cardEdit.requestFocus();

        page.bankLayout.performClick();
        ShadowLooper.idleMainLooper();
        // No server: the identification fails while the card field has focus.
        assertEquals(BankSearchActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());

        // A second tap goes to bank search again without a new identification, so identifyAttempts
        // stays at 1.
        page.bankLayout.performClick();
        assertEquals(BankSearchActivity.class.getName(),
                shadowOf(proxy).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, page.identifyAttempts);
    }
}
