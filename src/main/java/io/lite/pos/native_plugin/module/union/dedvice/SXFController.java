/*
 * Sends card payment, status query and pre-authorisation requests to a separate acquiring app over
 * an AIDL service, and passes its answers on to the listener held by UnionManage. bindService must
 * run first: it stores the context, checks that the service package is installed, stops a running
 * instance and binds. Request methods serialise a TransData to JSON and hand it to doTrans, which
 * either sends at once or parks the JSON in pendingTrans and binds, in which case
 * onServiceConnected sends it. The service replies through iPosAidlListener, whose callback maps
 * the returned transCode to a toast and a success or fail call.
 */
package io.lite.pos.native_plugin.module.union.dedvice;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.sxf.library.SxfPosAidlListener;
import com.sxf.library.SxfPosAidlService;
import com.sxf.library.bean.PosEntity;

import io.lite.pos.native_plugin.data.TransData;
import io.lite.pos.native_plugin.module.union.UnionManage;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 收单服务 AIDL 调用工具类，线程不安全
 */
public class SXFController {
    private static final String TAG = "SXFController";

    /**
     * Set only by bindService and used afterwards for stopping, binding, unbinding and
     * package-name lookups.
     */
    private Context context;

    /**
     * True once the system accepted the bind request; unBindPosService unbinds only while it is
     * set and then clears it.
     */
    private boolean bindResult;

    public static final String PKG_USDK = "com.pax.usdk"; // 收单服务端包名

    private static final String SERVICE_NAME = "com.pax.usdk.service.SxfPosService"; // 收单AIDL服务名

    /**
     * Key in the PosEntity data bundle under which the request JSON is sent and the reply JSON is
     * read back.
     */
    private static final String TRANS_DATA = "TRANS_DATA"; // 服务端接收客户端数据的标签


    private boolean isAppInstalled = false;

    private SXFController() {
    }

    /**
     * Returns the single instance, which the holder class creates on first access.
     */
    public static synchronized SXFController getInstance() {
        return SXFController.SXFControllerHolder.instance;
    }

    /**
     * Stores the context used by later calls and records whether the acquiring app is installed.
     * isAppInstalled starts false, so payment and queryStatus refuse to run (and report a failure)
     * until this has been called with the app present.
     */
    public void bindService(Context context) {

        this.context = context;
        // 检查服务端是否安装
        isAppInstalled = isAppInstalled(context);

        // 先停止已有的AIDL服务
        if (isServiceWork()) {
            // Looks for the service among running services first and stops it if found, before
            // binding again.
            stopPosService();
        }

        // 绑定AIDL服务
        try {
            bindPosService(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ----------------------------------- 请求状态相关 -----------------------------------
     */

    // 检查指定AIDL服务是否开启
    private boolean isServiceWork() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked; a match is any entry whose class name
        // equals SERVICE_NAME.
        List<ActivityManager.RunningServiceInfo> runningService = activityManager.getRunningServices(100);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(SERVICE_NAME)) {
                return true;
            }
        }
        return false;
    }

    // 停止AIDL服务
    private void stopPosService() {
        Intent intent = new Intent(SERVICE_NAME);
        // setPackage makes the intent explicit, which service binding requires on Android 5.0 and
        // later.
        intent.setPackage(PKG_USDK);

        if (context != null)
            context.stopService(intent);
    }

    // 绑定AIDL服务
    private boolean bindPosService(Context context) {
        try {
            if (context != null) {
                Intent intent = new Intent(SERVICE_NAME);
                intent.setPackage(PKG_USDK);
                // Returns at once; the interface arrives later through onServiceConnected, and
                // BIND_AUTO_CREATE starts the service if it is not running.
                bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (bindResult) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    // 服务绑定状态回调
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A disconnect clears the binding state, so the next doTrans binds again and sends
            // once connected.
            unBindPosService();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // From here on iPosAidlService is non-null, so doTrans sends directly instead of
            // binding.
            iPosAidlService = SxfPosAidlService.Stub.asInterface(service);
            // 连接前收到的请求在连接后发送
            if (pendingTrans != null) {
                // Only the most recent request made before connecting is sent, because doTrans
                // overwrites pendingTrans on each call.
                requestOpenServerWindow(pendingTrans);
                pendingTrans = null;
            }
        }
    };

    /**
     * ----------------------------------- 请求返回结果相关 -----------------------------------
     */

    private static final String PrefixClient = "Client-";
    // 向服务端发送交易请求
    private void requestOpenServerWindow(String infoJsonStr) {
        try {
            PosEntity entity = new PosEntity();
            // The type is "Client-" followed by a random UUID, so no two requests share an id.
            entity.setTransType(PrefixClient + UUID.randomUUID().toString()); // 每次请求使用不同的ID
            Bundle bundle = entity.getData();
            bundle.putString(TRANS_DATA, infoJsonStr);
            // A null interface or a remote exception lands in the catch, which reports fail with
            // an empty payload.
            iPosAidlService.start(iPosAidlListener, entity);
        } catch (Exception e) {
            e.printStackTrace();
            UnionManage.getInstance().getPosListener().fail("", "连接服务失败");
        }
    }

    // 解绑服务
    public void unBindPosService() {
        try {
            // Unbinding happens only after a successful bind and connection; an unbind the system
            // rejects is absorbed by the catch.
            if (context != null && iPosAidlService != null && bindResult) {
                context.unbindService(serviceConnection);
                iPosAidlService = null;
                bindResult = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until onServiceConnected and again after unBindPosService; doTrans uses it to choose
     * between sending now and binding first.
     */
    private static SxfPosAidlService iPosAidlService;

    /**
     * Holds at most one request JSON waiting for the connection, and is cleared once it has been
     * sent.
     */
    private String pendingTrans;

    public void doTrans(String infoJsonStr) {

        try {
            // 服务未连接时先绑定服务，连接后再发送请求，否则直接发送请求
            if (iPosAidlService == null && context != null) {
                pendingTrans = infoJsonStr;
                bindService(context);
            } else {
                requestOpenServerWindow(infoJsonStr);
            }
        } catch (Exception e) {
        }
    }

    /**
     * ----------------------------------- 交易结果回调 -----------------------------------
     */
    private SxfPosAidlListener iPosAidlListener = new SxfPosAidlListener.Stub() {
        // 服务端通过此回调将处理完成后的结果返回，其中命名为TRANS_DATA的数据为返回报文
        public int callback(PosEntity posEntity) {
            // The reply JSON is read from the same TRANS_DATA key; codes 100 to 103 reach the
            // listener, 104 only shows a toast, and any other code does nothing.
            String info = (String) posEntity.getData().get(TRANS_DATA);
            TransData transData = JSON.parseObject(info, TransData.class);
            switch (transData.getTransCode()) {
                case 100:
                    ToastUtil.showToast("CallSuccess 交易成功");
                    UnionManage.getInstance().getPosListener().success(info);
                    break;
                case 101:
                    ToastUtil.showToast("CallSuccess 交易取消");
                    UnionManage.getInstance().getPosListener().fail(info, transData.getTransMsg());
                    break;
                case 102:
                    ToastUtil.showToast("CallSuccess 交易失败：" + transData.getTransMsg());
                    UnionManage.getInstance().getPosListener().fail(info, transData.getTransMsg());
                    break;
                case 103:
                    ToastUtil.showToast("CallSuccess 连接服务失败");
                    UnionManage.getInstance().getPosListener().fail(info, transData.getTransMsg());
                    break;
                case 104:
                    ToastUtil.showToast("CallSuccess 交易待确认");
                    break;
            }
            return 0;
        }

        ;
    };

    public void payment(String amount, String orderId) {

        if (!isAppInstalled) {
            ToastUtil.showToast("请先安装收单应用");
            UnionManage.getInstance().getPosListener().fail("", "请先安装收单应用");
            return;
        }
        // 构造请求数据
        TransData transData = new TransData();
        // The request carries this app's package name, the order id and the amount unchanged, plus
        // the card-collection trade kind and type.
        transData.initSelf();
        transData.setPackageName(context.getPackageName());
        transData.setOrderId(orderId);
        transData.setAmount(amount);
        transData.setTradeKind("collection");
        transData.setTradeType("type_card");
        doTrans(JSON.toJSONString(transData));

    }

    /**
     * 交易状态查询
     *
     * @param orderId       订单号
     * @param voucherNumber 凭证号
     * @param batchNumber   批次号
     * @param oriDateTime   原交易时间
     */
    public void queryStatus(String orderId, String voucherNumber, String batchNumber, String oriDateTime) {
        if (!isAppInstalled) {
            ToastUtil.showToast("请先安装收单应用");
            UnionManage.getInstance().getPosListener().fail("", "请先安装收单应用");
            return;
        }
        // 构造请求示例
        TransData transData = new TransData();
        transData.initSelf();
        transData.setPackageName(context.getPackageName());
        transData.setOrderId(orderId);
        // A status query sends no amount; voucher, batch and original time identify the earlier
        // trade.
        transData.setTradeKind("transQuery");
        transData.setVoucherNumber(voucherNumber);
        transData.setBatchNumber(batchNumber);
        transData.setDateTime(oriDateTime);
        doTrans(JSON.toJSONString(transData));
    }

    /**
     * Unlike payment and queryStatus this does not check isAppInstalled, and context must already
     * be set by bindService.
     */
    void preAuthorization(String amount, String orderId) {
        // 构造请求数据
        TransData transData = new TransData();
        transData.initSelf();
        transData.setPackageName(context.getPackageName());
        transData.setOrderId(orderId);
        transData.setTradeKind("pre_authorization");
        transData.setPreType("pre_authorization");
        transData.setAmount(amount);
        doTrans(JSON.toJSONString(transData));
    }

    /**
     * Collects every installed package name and requires each entry of names to be present; with
     * only PKG_USDK listed, the result is true exactly when that package is found.
     */
    private boolean isAppInstalled(Context context) {
        String[] names = {PKG_USDK};
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packagesInfo = packageManager.getInstalledPackages(0);
        if (packagesInfo == null) {
            return false;
        }
        List<String> packageNames = new ArrayList<>();
        for (int i = 0; i < packagesInfo.size(); i++) {
            packageNames.add(packagesInfo.get(i).packageName);
        }
        for (String name : names) {
            if (!packageNames.contains(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The JVM initialises this class once, on first use in getInstance, so the instance is created
     * lazily and only once.
     */
    private static class SXFControllerHolder {
        private static final SXFController instance = new SXFController();
    }
}
