package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.model.RepayMoneyVo;
import com.fenritra.base.model.RepaySavingCardVo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.Observable;

/**
 * Like the other providers, this is an ARouter provider with one shared instance. The methods
 * declaring Exception force every caller to catch or rethrow that broad checked type.
 */
public interface RepayModuleProvider extends IProvider {


    void getRepaymentEntryInfoFromServer();

    void getReservationRepaymentEntryInfoFromServer();

    void bindCardOrNavRepayInfo(Context context, long cardAccountId);

    void openRepayInfoAct(Context context);

    Observable<Boolean> activateUserForObservable();

    void baseActivateUser();

    void navigateToRepayByCardName(Context mContext, int repayId, String mLoanName, String isByShowAll);

    void getCouponByFirstMeet();

    /**
     * A-H5免登录还款鉴权开关
     *
     * @return
     * @throws Exception
     */
    String getAuthH5SwitchUrl() throws Exception;

    /**
     * 查询还款手续费
     *
     * @param requestType
     * @return
     * @throws Exception
     */
    Map<String, String> getFee(boolean requestType) throws Exception;


    /**
     * 提现
     *
     * @param isFreeze
     * @return
     */
    JSONObject generateRepayCashBackJson(boolean isFreeze);

    void checkAuthedBeforeAddCreditCardFrom(Activity activity, int from_repay, int requestCode);

    /**
     * 查询银联入账可用额度
     *
     * @throws Exception
     */
    Map<String, Double> getUsableAmount() throws Exception;


    /***
     * 查询可用优惠券
     * @param bankBno　信用卡所属银行
     * @param userId    用户id
     * @param repayAmount 还款金额
     * @throws Exception
     */
    ArrayList<RepayMoneyVo> getSuitCoupon(String bankBno, String userId, String repayAmount) throws Exception;

    /****
     * 获取银行卡号的后四位数字
     *
     * @param cardNum
     * @return String
     */
    String getLastFourDigitalNum(String cardNum);

    /**
     * 获取银行卡号
     *
     * @param cardNum
     * @return
     */
    Map<String, String> getRepayOriginalCardNum(String cardNum, String bankBno, String userId) throws Exception;

    boolean getCardNumVerified(String repayOriginalCardNum);

    /**
     * 把卡号转成带空格的显示形式
     *
     * @param repaycardNum
     * @return
     */
    String formatCardNumWithSpace(String repaycardNum);

    /**
     * 查询个人已绑定储蓄卡
     *
     * @param cardBno
     * @return
     * @throws Exception
     */
    boolean hasBindSavingCard(String cardBno) throws Exception;


    /**
     * @param cardBin
     * @param cardBno
     * @return
     * @throws Exception 验证原网卡号是否正确 及是否绑卡 及验证鉴权
     */
    boolean hasAuth(String cardBin, String cardBno) throws Exception;

    /**
     * 查询个人已绑定储蓄卡
     *
     * @return
     * @throws Exception
     */
    List<RepaySavingCardVo> getMyCards(String cardBno, boolean verified) throws Exception;

    /**
     * 查询个人可绑储蓄卡
     *
     * @param cardBno
     * @return 查询个人可绑储蓄卡
     * @throws Exception
     */
    List<RepaySavingCardVo> getPayCards(String cardBno) throws Exception;
    /**
     * WebView methods must run on the UI thread that created the view, so any work done on this
     * WebView has to be posted there.
     */
    void handleRepayBank(WebView webView, String savingRequest);

    void handleRepayCashBack(WebView webView);

    /**
     * The Boolean in the returned pair is boxed; unboxing a null second throws
     * NullPointerException.
     */
    Pair<String, Boolean> needShowRedPoint(final String bannerType, final String cardNumber) throws Exception;

    boolean isCardNum(String str);

    /**
     * Java's object sorts (List.sort, Collections.sort) are stable, so cards this comparator ranks
     * equal keep their incoming order.
     */
    Comparator<RepaySavingCardVo> getSavingCardVoComparator();

    boolean hasStarChar(String cardBin);

    boolean isOriginalCardNum(String cardBin);

    void checkAuthBeforeAddCreditCardForNewUser(Context from_repay);

    /**
     * Overloaded by arity with the (Activity, int) form; a lone Activity argument still resolves
     * here, since it is a Context.
     */
    void checkAuthBeforeAddCreditCardForOldUser(Context from_repay);

    void checkAuthBeforeAddCreditCardForOldUser(Activity from_net_loan, int fromNetLoan);
}
