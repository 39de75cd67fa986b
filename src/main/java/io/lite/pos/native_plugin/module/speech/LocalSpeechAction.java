/*
 * Plays voice announcements for payment and order messages, either by stitching together short
 * sound clips loaded into a SoundPool or, outside local mode, through a TextToSpeech engine. There
 * is one shared instance, and initSpeech must run before anything is played, because it builds the
 * pool, loads every clip and creates the engine. startSpeaking queues SpeechData messages in
 * curSpeechList, whose head is the one playing. In local mode doSpeaking matches the text against
 * known phrases and pushes clip sections onto contentPlayStack in reverse order, with
 * getMoneyString and translateNum2Raw turning the amount into digit and unit clips. doPlaySection
 * then pops and plays each clip, and onSpeechFinish moves on to the next message or repeats a
 * cycling one.
 */
package io.lite.pos.native_plugin.module.speech;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.SparseIntArray;

import com.taobao.weex.annotation.JSMethod;

import io.lite.pos.native_plugin.R;
import io.lite.pos.native_plugin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 语音播报工具类
 */
public class LocalSpeechAction implements TextToSpeech.OnInitListener {
    private final String TAG = LocalSpeechAction.class.getSimpleName();
    /**
     * Holds every loaded clip. The sound ids kept in the maps below only mean something to this
     * pool, so initSpeech clears the maps and reloads every clip whenever it replaces the pool.
     */
    private SoundPool soundPool;
    //sparseintarray === map<int, int>,sparseintarray更省内存
    private SparseIntArray priceVoiceMap;//存储价格的数字语音
    private HashMap<String, Integer> contentVoiceMap;//存储其他的文字音频
    private HashMap<String, Integer> keyboardVoiceMap;//存储键盘按键音频
    /**
     * Cleared at the start of each local-mode message. doSpeaking and translateNum2Raw push onto
     * it, and doPlaySection pops from it.
     */
    private Stack<SpeechSectionData> contentPlayStack;//待播放的音频片段，按出栈顺序播放
    private TextToSpeech tts;//语音引擎
    private final HashMap<String, String> ttsOptions = new HashMap<>();//语音播放参数
    /**
     * The message being played. onSpeechFinish reads its cycle flag and callback.
     */
    private SpeechData curSpeechData;
    /**
     * Element 0 is the message currently playing. It is removed only after that message finishes
     * or turns out to have nothing to play.
     */
    private ArrayList<SpeechData> curSpeechList = new ArrayList<>();//存放对象的集合
    /**
     * Set only by onInit, and only when engine initialisation reports success.
     */
    private boolean aiSpeechStatus;//是否正常支持AI播报
    private String curEngine;//当前使用的语音引擎
    /**
     * initSpeech resets it to 0, so after initialisation messages take the local clip path.
     */
    private int speechType;//语音播放方式 0:本地音频拼接播放，其他:使用TTS语音引擎

    /**
     * The instance is built when this holder class is first used, which happens on the first
     * getInstance call.
     */
    private static class LocalSpeechActionHolder {
        private static final LocalSpeechAction instance = new LocalSpeechAction();
    }

    private LocalSpeechAction() {
        priceVoiceMap = new SparseIntArray();
        contentVoiceMap = new HashMap<>();
        keyboardVoiceMap = new HashMap<>();
        contentPlayStack = new Stack<>();
    }

    public static synchronized LocalSpeechAction getInstance() {
        return LocalSpeechAction.LocalSpeechActionHolder.instance;
    }

    /**
     * 设置当前使用的语音引擎
     *
     * @param curEngine 引擎包名
     */
    public void setCurEngine(String curEngine) {
        this.curEngine = curEngine;
    }//将传过来的引擎参数赋给本类

    @JSMethod(uiThread = false)
    public void initSpeech(Context context) {
        // Starts again from empty maps, and releases the old pool and engine, so calling this more
        // than once does not leave stale sound ids or a second live engine behind.
        this.speechType = 0;
        this.priceVoiceMap.clear();
        this.keyboardVoiceMap.clear();
        this.contentVoiceMap.clear();
        if (this.soundPool != null) {
            this.soundPool.release();//释放旧的资源
        }
        if (this.tts != null) {
            this.tts.shutdown();//释放旧的语音引擎
        }
        // onInit on this object receives the result later, and that callback sets aiSpeechStatus
        // and curEngine.
        this.tts = new TextToSpeech(context, this);//创建语音引擎，初始化结果回调 onInit
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(50);//设置可同时播放的音频数
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // STREAM_MUSIC, the same stream the constructor below gets.
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);//设置为媒体音频流
            builder.setAudioAttributes(attrBuilder.build());//设置属性
            this.soundPool = builder.build();
        } else {
            this.soundPool = new SoundPool(88, AudioManager.STREAM_MUSIC, 0);
        }

        // SoundPool.load returns the id straight away, so the id can be stored here before the
        // clip has finished loading. The keyboard entry reuses the same id instead of loading the
        // file a second time.
        this.priceVoiceMap.put(48, this.soundPool.load(context, R.raw.zero, 1));//初始化数字的音频内容
        this.keyboardVoiceMap.put("0", this.priceVoiceMap.get(48));//存储对应按键的音频
        this.priceVoiceMap.put(49, this.soundPool.load(context, R.raw.one, 1));
        this.keyboardVoiceMap.put("1", this.priceVoiceMap.get(49));
        this.priceVoiceMap.put(50, this.soundPool.load(context, R.raw.two, 1));
        this.keyboardVoiceMap.put("2", this.priceVoiceMap.get(50));
        this.priceVoiceMap.put(51, this.soundPool.load(context, R.raw.three, 1));
        this.keyboardVoiceMap.put("3", this.priceVoiceMap.get(51));
        this.priceVoiceMap.put(52, this.soundPool.load(context, R.raw.four, 1));
        this.keyboardVoiceMap.put("4", this.priceVoiceMap.get(52));
        this.priceVoiceMap.put(53, this.soundPool.load(context, R.raw.five, 1));
        this.keyboardVoiceMap.put("5", this.priceVoiceMap.get(53));
        this.priceVoiceMap.put(54, this.soundPool.load(context, R.raw.six, 1));
        this.keyboardVoiceMap.put("6", this.priceVoiceMap.get(54));
        this.priceVoiceMap.put(55, this.soundPool.load(context, R.raw.seven, 1));
        this.keyboardVoiceMap.put("7", this.priceVoiceMap.get(55));
        this.priceVoiceMap.put(56, this.soundPool.load(context, R.raw.eight, 1));
        this.keyboardVoiceMap.put("8", this.priceVoiceMap.get(56));
        this.priceVoiceMap.put(57, this.soundPool.load(context, R.raw.nine, 1));
        this.keyboardVoiceMap.put("9", this.priceVoiceMap.get(57));
        // 999 cannot clash with a digit code or a unit key.
        this.priceVoiceMap.put(999, this.soundPool.load(context, R.raw.dot, 1));
        this.keyboardVoiceMap.put(".", this.priceVoiceMap.get(999));
        // Unit clips have no keyboard key; only translateNum2Raw uses them.
        this.priceVoiceMap.put(10, this.soundPool.load(context, R.raw.shi, 1));
        this.priceVoiceMap.put(100, this.soundPool.load(context, R.raw.hundred, 1));
        this.priceVoiceMap.put(1000, this.soundPool.load(context, R.raw.thounds, 1));
        this.priceVoiceMap.put(10000, this.soundPool.load(context, R.raw.wan, 1));
        // Keyboard-only sounds, keyed by the strings that startSpeakKeyboard receives.
        this.keyboardVoiceMap.put("clear", this.soundPool.load(context, R.raw.del_num, 1));
        this.keyboardVoiceMap.put("1000000", this.soundPool.load(context, R.raw.max_amount, 1));
        this.keyboardVoiceMap.put("D", this.soundPool.load(context, R.raw.zxbeep, 1));
        // Keys must match the message text exactly, because doSpeaking looks up both channel
        // prefixes and whole messages here.
        this.contentVoiceMap.put("现金", this.soundPool.load(context, R.raw.cash, 1));
        this.contentVoiceMap.put("太米支付", this.soundPool.load(context, R.raw.tm_pay, 1));
        this.contentVoiceMap.put("微信支付", this.soundPool.load(context, R.raw.wx_pay, 1));
        this.contentVoiceMap.put("支付宝", this.soundPool.load(context, R.raw.ali_pay, 1));
        this.contentVoiceMap.put("银联钱包", this.soundPool.load(context, R.raw.union_wallet, 1));
        this.contentVoiceMap.put("会员钱包", this.soundPool.load(context, R.raw.member_wallet, 1));
        this.contentVoiceMap.put("银联刷卡", this.soundPool.load(context, R.raw.union_pay, 1));
        this.contentVoiceMap.put("银联扫码", this.soundPool.load(context, R.raw.union_scan, 1));
        this.contentVoiceMap.put("收款", this.soundPool.load(context, R.raw.collection, 1));
        this.contentVoiceMap.put("充值", this.soundPool.load(context, R.raw.recharge, 1));
        this.contentVoiceMap.put("成功", this.soundPool.load(context, R.raw.success, 1));
        this.contentVoiceMap.put("核销卡券成功", this.soundPool.load(context, R.raw.verify_success, 1));
        this.contentVoiceMap.put("押金收款请支付", this.soundPool.load(context, R.raw.deposit_pay, 1));
        this.contentVoiceMap.put("请支付", this.soundPool.load(context, R.raw.pay_please, 1));
        this.contentVoiceMap.put("您有新的订单，请及时处理！", this.soundPool.load(context, R.raw.new_order, 1));
        this.contentVoiceMap.put("您有新的售后订单，请及时处理", this.soundPool.load(context, R.raw.new_after_sale_order, 1));
        this.contentVoiceMap.put("顾客取消支付", this.soundPool.load(context, R.raw.customer_cancel, 1));
        this.contentVoiceMap.put("顾客支付失败", this.soundPool.load(context, R.raw.customer_pay_failure, 1));
        this.contentVoiceMap.put("号枪支付", this.soundPool.load(context, R.raw.gun_pay, 1));
        this.contentVoiceMap.put(",优惠", this.soundPool.load(context, R.raw.coupon, 1));
        this.contentVoiceMap.put("元", this.soundPool.load(context, R.raw.yuan, 1));
    }

    /**
     * 简单文字内容播报
     *
     * @param speech 内容文本
     */
    public void startSpeaking(String speech) {
        // Wrapped as a one-shot message with no callback, so onSpeechFinish just moves to the next
        // message in the queue.
        this.startSpeaking(new SpeechData(speech, null, false));
    }

    /**
     * 键盘音效
     *
     * @param speech 按键参数
     */
    public void startSpeakKeyboard(String speech) {
        // Plays at once on the pool. It does not go through curSpeechList, so it can overlap an
        // announcement that is already playing.
        this.soundPool.play(keyboardVoiceMap.get(speech), 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /**
     * 自定义播放
     *
     * @param data 播报数据
     */
    @JSMethod(uiThread = false)
    public void startSpeaking(SpeechData data) {
        // Playback starts only when the queue was empty. Otherwise the new message waits until
        // onSpeechFinish reaches it.
        if (this.curSpeechList.size() > 0) {//有数据时 加入当前集合
            this.curSpeechList.add(data);
        } else {//没数据时 加入当前播放的集合 执行播放
            this.curSpeechList.add(data);
            this.doSpeaking(data);
        }

    }

    /**
     * 播放操作
     *
     * @param curSpeechData 语音内容播报
     */
    private void doSpeaking(SpeechData curSpeechData) {
        this.curSpeechData = curSpeechData;//设置当前可读的语音信息
        // Each branch pushes sections in reverse, so the first section pushed, usually 元, is
        // played last.
        if (this.speechType == 0) {//播放方式 0:本地音频拼接播放，其他:使用TTS语音引擎
            this.contentPlayStack.clear();//清空堆栈
            String content = curSpeechData.getContent();//获取语音内容
            int keyWordIndex;
            // Example: "押金收款请支付12元" pushes 元, then 十 and 二, then the phrase clip. The pops play
            // 押金收款请支付, 十二, 元, with the phrase given 2100 ms before the next clip.
            if (content.startsWith("押金收款请支付")) {//开头是押金的操作
                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));//最后播放的"元"
                this.translateNum2Raw(this.getMoneyString(curSpeechData.getContent()), this.contentPlayStack);//转换数字，存储数字播放音频
                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("押金收款请支付"), 2100));//片段播放时长
            } else if (content.startsWith("请支付")) {//请支付操作
                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                this.translateNum2Raw(this.getMoneyString(curSpeechData.getContent()), this.contentPlayStack);
                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("请支付"), 900));
            } else if (content.contains("收款")) {//支付操作
                keyWordIndex = content.indexOf("收款");
                // A success message is one whose text after the two-character keyword is exactly
                // 成功. It gets no amount and is read as the channel, the keyword, then 成功.
                if (keyWordIndex + 2 < content.length() && content.substring(keyWordIndex + 2).equals("成功")) {//判断是否是支付成功操作
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("成功"), 600));//延迟播放
                } else if (content.contains(",优惠")) {//优惠操作
                    int discountIndex = content.indexOf(",优惠");//获取该字符串的位置
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));//操作完成播放元
                    this.translateNum2Raw(this.getMoneyString(content.substring(discountIndex)), this.contentPlayStack);
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(",优惠"), 1100));
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                    this.translateNum2Raw(this.getMoneyString(content.substring(keyWordIndex, discountIndex)), this.contentPlayStack);
                } else {
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                    this.translateNum2Raw(this.getMoneyString(curSpeechData.getContent()), this.contentPlayStack);
                }

                // Phrase clips get longer pauses than the 380 ms default, so the next clip does
                // not start while this one is still speaking.
                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("收款"), 900));
                String payChannel = content.substring(0, keyWordIndex);
                if (this.contentVoiceMap.containsKey(payChannel)) {//contentVoiceMap是Hashmap类型的集合，containsKey（）是存在判断
                    // The pause grows with the prefix length, 300 ms per character: "微信支付" gives
                    // 1200 ms. Prefixes that are not keys in contentVoiceMap are left silent.
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(payChannel), payChannel.length() * 300));//播放内容
                }
            } else if (content.contains("充值")) {//充值操作
                keyWordIndex = content.indexOf("充值");
                if (keyWordIndex + 2 < content.length() && content.substring(keyWordIndex + 2).equals("成功")) {
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("成功"), 600));
                } else if (content.contains(",优惠")) {
                    int discountIndex = content.indexOf(",优惠");
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                    this.translateNum2Raw(this.getMoneyString(content.substring(discountIndex)), this.contentPlayStack);
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(",优惠"), 1100));
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                    this.translateNum2Raw(this.getMoneyString(content.substring(keyWordIndex, discountIndex)), this.contentPlayStack);
                } else {
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                    this.translateNum2Raw(this.getMoneyString(curSpeechData.getContent()), this.contentPlayStack);
                }

                this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("充值"), 900));
                String payChannel = content.substring(0, keyWordIndex);
                if (this.contentVoiceMap.containsKey(payChannel)) {
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(payChannel), payChannel.length() * 300));
                }
            } else {
                // Example: "3号枪支付50元" pushes 元, then 五十 parsed from the text after index 1, then
                // the phrase clip, then the prefix "3" read as a number. Playback is 三, 号枪支付, 五十,
                // 元.
                if (content.contains("号枪支付")) {//几号枪支付
                    keyWordIndex = content.indexOf("号枪支付");//获取该字符串位置
                    if (content.contains(",优惠")) {
                        int discountIndex = content.indexOf(",优惠");
                        this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                        this.translateNum2Raw(this.getMoneyString(content.substring(discountIndex)), this.contentPlayStack);
                        this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(",优惠"), 1100));
                        this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                        this.translateNum2Raw(this.getMoneyString(content.substring(keyWordIndex, discountIndex)), this.contentPlayStack);
                    } else {
                        this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("元")));
                        this.translateNum2Raw(this.getMoneyString(curSpeechData.getContent().substring(keyWordIndex)), this.contentPlayStack);
                    }

                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get("号枪支付"), 1200));
                    String payChannel = curSpeechData.getContent().substring(0, keyWordIndex);
                    this.translateNum2Raw(this.getMoneyString(payChannel), this.contentPlayStack);
                } else if (this.contentVoiceMap.containsKey(content)) {
                    this.contentPlayStack.add(new SpeechSectionData(this.contentVoiceMap.get(content), content.length() * 300));//播放内容
                }
            }

            // A message that matched nothing is dropped at once so it does not hold up the queue
            // behind it.
            if (this.contentPlayStack.size() > 0) {
                this.doPlaySection();//执行播放
            } else {
                this.curSpeechList.remove(0);//移除内容
                if (this.curSpeechList.size() > 0) {
                    this.doSpeaking(this.curSpeechList.get(0));//继续播放队列中的下一条
                }
            }
        } else if (this.aiSpeechStatus) {//直接播放文本数据
            tts.speak(curSpeechData.getContent(), TextToSpeech.QUEUE_FLUSH, ttsOptions);//tts.QUEUE_ADD的时候全部累加，QUEUE_FLUSH的时候是最新的一条
        } else {
            // With no usable engine the whole backlog is dropped, not left waiting.
            this.curSpeechList.clear();//清空队列
            ToastUtil.showToast("无法播放，请先下载/选择语音引擎");//提示无法播放
        }

    }

    /**
     * Pops and plays one clip per call, calling itself until the stack is empty, then hands over
     * to onSpeechFinish.
     */
    private void doPlaySection() {
        SpeechSectionData data = this.contentPlayStack.pop();//取出栈顶元素
        this.soundPool.play(data.getSoundId(), 1.0F, 1.0F, 0, 0, 1.0F);//播放该元素中所存储的音频
        // SoundPool.play returns at once, so this sleep spaces the clips apart. It blocks the
        // calling thread for the total of all section durations.
        try {
            Thread.sleep(data.getDuration());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (this.contentPlayStack.size() > 0) {
            this.doPlaySection();//当集合大于零 继续播放直至播放结束
        } else {
            this.onSpeechFinish();
        }

    }

    /**
     * 初始化引擎回调
     *
     * @param status TextToSpeech初始化状态
     */
    @Override
    public void onInit(int status) {
        // Records the engine in use so that isNeedReInitSpeech can later tell whether the system
        // default has changed.
        this.curEngine = this.tts.getDefaultEngine();//获得当前引擎
        if (status == TextToSpeech.SUCCESS) {//初始化成功
            int result = this.tts.setLanguage(Locale.CHINA);//设置朗读中文
            // setLanguage returns one of these two codes when Chinese cannot be spoken. Any other
            // result counts as usable.
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {//语言数据缺失或不支持时不可播报
                this.aiSpeechStatus = true;//正常进行AI播报
            } else {
                ToastUtil.showToast("当前引擎不支持中文语音播报");//提示不可播报
                this.aiSpeechStatus = false;

            }
        }
    }

    public TextToSpeech getTts() {
        return this.tts;
    }

    /**
     * 获取当前默认引擎包名
     *
     * @return 引擎包名
     */
    public String getDefaultEngine() {
        return this.tts != null ? this.tts.getDefaultEngine() : "";//获得当前默认引擎的包名，若无则为空
    }

    /**
     * 是否含有工作引擎包
     *
     * @return true 有 false 没有
     */
    public boolean isContainWorkEngine() {
        // Returns true when any installed engine's package name equals one of the two names listed
        // below.
        if (this.tts != null && this.tts.getEngines() != null) {
            for (TextToSpeech.EngineInfo engineInfo : this.tts.getEngines()) {
                if (engineInfo.name.equals("com.baidu.duersdk.opensdk") || engineInfo.name.equals("com.iflytek.speechcloud")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 判断是否需要重新初始化语音引擎
     *
     * @param context 上下文
     */
    public void isNeedReInitSpeech(Context context) {
        // Reinitialises when no engine has been recorded yet, or when the default engine is no
        // longer the recorded one. getDefaultEngine returns "" when tts is null, which also counts
        // as a change.
        if (this.curEngine == null) {//若未存储当前引擎
            if (this.tts != null) {
                this.tts.stop();//停止当前播报
            }

            this.initSpeech(context);//初始化播报
        } else if (!this.curEngine.equals(this.getDefaultEngine())) {//当前引擎不同于默认引擎时
            if (this.tts != null) {
                this.tts.stop();
            }

            this.initSpeech(context);
        }

    }

    /**
     * 播放结束
     */
    private void onSpeechFinish() {
        // The callback can call setCycle(false) on the same object, which is why the flag is
        // checked again after it runs. A message that stays cycling is replayed and keeps its
        // place at the head of the queue.
        if (this.curSpeechData.isCycle()) {
            this.curSpeechData.getRunnable().run();//执行回调
            if (this.curSpeechData.isCycle()) {
                this.doSpeaking(this.curSpeechData);
            } else {
                this.curSpeechList.remove(0);
                if (this.curSpeechList.size() > 0) {
                    this.doSpeaking(this.curSpeechList.get(0));
                }
            }
        } else {
            this.curSpeechList.remove(0);
            if (this.curSpeechList.size() > 0) {
                this.doSpeaking(this.curSpeechList.get(0));
            }
        }

    }

    /**
     * Returns the first run of digits, with an optional decimal part, found anywhere in the text,
     * or "0" when there is none. For example, "请支付12.50元" gives "12.50".
     */
    private String getMoneyString(String str) {
        Pattern pattern = Pattern.compile("(\\d+(\\.\\d+)?)");//定义一个pattern
        Matcher matcher = pattern.matcher(str);//创建匹配器
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "0";
        }
    }

    /**
     * 将金额字符串转换为数字音频片段压入栈中，出栈顺序即朗读顺序
     */
    private void translateNum2Raw(String str, Stack<SpeechSectionData> stack) {
        // Digits are walked from the right, so the rightmost digit is pushed first, and each unit
        // clip is pushed before its digit so that the digit pops ahead of the unit.
        int count;
        char tmpChar;
        int length;
        if (str.contains(".")) {
            String[] strings = str.split("\\.");
            String integerPart = strings[0];
            String fractionPart = strings[1];
            length = fractionPart.length();
            count = 0;

            // Only the last two fractional characters, i = 1 and i = 2, have a case. Example
            // ".05": 5 is pushed, then the leading 0 is kept because something follows it, giving
            // 点零五. For ".50" the trailing 0 is skipped, giving 点五.
            for (int i = 1; i <= length; ++i) {
                tmpChar = fractionPart.charAt(length - i);
                switch (i) {
                    case 1:
                        if (tmpChar != 48) {
                            stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                            ++count;
                        }
                        break;
                    case 2:
                        if (tmpChar != 48) {
                            stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                            ++count;
                        } else if (count > 0 && stack.peek().getSoundId() != this.priceVoiceMap.get(48)) {
                            stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                            ++count;
                        }
                }
            }

            str = integerPart;
            if (count > 0) {
                // 点 is read only if at least one fractional digit was pushed, so "12.00" reads as
                // just 十二.
                stack.push(new SpeechSectionData(this.priceVoiceMap.get(999)));
            }
        }

        int intLength = str.length();
        count = 0;

        // i is the position from the right: 1 is the ones, 2 the tens, 3 the hundreds, 4 the
        // thousands, 5 the ten-thousands (万), and 6 and 7 the tens and hundreds of 万.
        for (int i = 1; i <= intLength; ++i) {
            tmpChar = str.charAt(intLength - i);
            switch (i) {
                case 1:
                    // A ones digit of 0 is spoken only when it is the whole integer part, so "0.5"
                    // reads 零点五 while "10" reads 十.
                    if (tmpChar != 48) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    } else if (i == intLength) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    }
                    break;
                // Pushes 十 and then the digit. A 1 in the leftmost position is left out, so "15"
                // reads 十五 but "115" reads 一百一十五.
                case 2:
                case 6:
                    if (tmpChar != 48) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(10)));
                        ++count;
                        switch (tmpChar) {
                            case 49:
                                if (i < intLength) {
                                    stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                                    ++count;
                                }
                                break;
                            default:
                                stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                                ++count;
                        }
                        // No 零 right before 万, so "2000300" reads 二百万零三百.
                    } else if (count > 0 && stack.peek().getSoundId() != this.priceVoiceMap.get(48) && stack.peek().getSoundId() != this.priceVoiceMap.get(10000)) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    }
                    break;
                // Example "305": 5 is pushed, the tens 0 becomes 零 because 5 is on top, then 百 and
                // 三 are pushed, giving 三百零五.
                case 3:
                case 7:
                    if (tmpChar != 48) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(100)));
                        ++count;
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                    } else if (count > 0 && stack.peek().getSoundId() != this.priceVoiceMap.get(48)) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    }
                    break;
                case 4:
                    if (tmpChar != 48) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(1000)));
                        ++count;
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                    } else if (count > 0 && stack.peek().getSoundId() != this.priceVoiceMap.get(48)) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    }
                    break;
                // 万 is pushed whenever the number has at least five integer digits, even if that
                // digit is 0: "1000000" still reads 一百万.
                case 5:
                    stack.push(new SpeechSectionData(this.priceVoiceMap.get(10000)));
                    if (tmpChar != 48) {
                        stack.push(new SpeechSectionData(this.priceVoiceMap.get(tmpChar)));
                        ++count;
                    }
            }
        }

    }
}
