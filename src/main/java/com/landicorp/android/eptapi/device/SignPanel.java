/*
 * Wraps a remote sign-panel device. Every method packs its arguments into a Parcel, sends it
 * through the MasterController with a request code, and reads an int status first; EM_SUCCESS
 * means the rest of the reply holds data. Panels are cached per package name and device name in
 * sInstances, and each panel carries the package name that routes its requests. A signing session
 * runs openDevice, then startSign, then an asynchronous event in OnSignListener.onListened that
 * removes the listener saved in ServiceVariable. Both endSign and a later startSign depend on that
 * removal. The static JBIG and bitmap helpers call the controller without a package name and need
 * no panel.
 */
package com.landicorp.android.eptapi.device;

import android.os.Parcel;

import com.landicorp.android.eptapi.exception.RequestException;
import com.landicorp.android.eptapi.listener.RemoteListener;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.service.ServiceVariable;
import com.landicorp.android.eptapi.utils.BytesBuffer;
import com.landicorp.android.eptapi.utils.IntegerBuffer;
import com.landicorp.android.eptapi.utils.Log;
import com.landicorp.android.eptapi.utils.PausableHandler;
import com.landicorp.android.eptapi.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign panel device.<br/>
 * Note: 1.Only one instance of SignPanel can execute this sign function at the same time..<br/>
 * 2.Only one instance of SignPanel can register OnSignListener at the same time.<br/>
 * 3.The display format is "HZK16".<br/>
 * 4.The signature data format is compressiond by JBIG SDK.<br/>
 * <br/>
 * 签名板设备：<br/>
 * 注意： 1.进行签名时不允许打开另一个签名板，也不允许同时调用其他的签名函数，需要等到签名板确认或者取消之后才能进行其他的签名操作<br/>
 * 2.只允许一个签名板设备注册签名确认监听器<br/>
 * 3.显示字体为HZK16<br/>
 * 4.签名存储时数据格式为JBIG SDK提供的算法压缩<br/>
 */
public class SignPanel
{
	/**
	 * Status codes carried in the first int of a reply. The device-side ones sit above 64, so
	 * EM_DEVICE_USED is 64 + 73 = 137.
	 */
	public static final int EM_SUCCESS = 0;
	public static final int EM_ERROR = 1;
	public static final int EM_DEVICE_USED = 64 + 73;
	public static final int EM_ERRHANDLE = 64 + 76;
	public static final int EM_ERRPARAM = 64 + 75;
	public static final int EM_ALLOCERR = 64 + 78;
	public static final int EM_DEVICE_DISABLE = 64 + 77;

	public static final int EM_SIGN_COMMERR = 51;
	public static final int EM_ABOLISH = 27;

	/**
	 * Cache keyed first by package name, then by device name. getInstance and removeInstance guard
	 * it by synchronizing on the map itself.
	 */
	private static Map<String, Map<String, SignPanel>> sInstances = new HashMap<String, Map<String, SignPanel>>();

	/**
	 * 列变量<br>
	 * 对签名板的参数属性进行设置与获取时的输入参数.<br>
	 * 使用CHECKSIGNED来判断是否有签名存储.<br>
	 * 使用LANGUAGE来设置签名状态窗口的语言选择
	 * */

	public enum SignCmd
	{
		/**
		 * Sent as ordinal() + 1, so CHECKSIGNED goes out as 1 and SETPENTHICK as 7. Reordering or
		 * inserting constants changes the codes the service receives.
		 */
		CHECKSIGNED, // 检测是否有签名
		LANGUAGE, // 语言选择
		DATAFORMAT, // img_data数据格式
		DEJBIGDATAFMT, // JBIG解压缩后的数据格式
		CALLBRATE, // calibrated
		STORAGE, // store the sign images
		SETPENTHICK// 设置笔迹粗细
	}

	/**
	 * data type
	 * 
	 */
	public enum DataType
	{
		/**
		 * jbigDecompression sends these by ordinal, so BMP is 0 and PBM is 1, matching that
		 * method's doc.
		 */
		BMP, PBM
	}

	/**
	 * Decoded in onListened from the event's command int: 1 is START, 2 is HANDSHAKE, 3 is NUMS,
	 * and any other value falls back to START.
	 */
	public enum ESP_RES_CMD
	{
		START, // 启动签名
		HANDSHAKE, // 握手指令
		NUMS
	};

	/**
	 * Key of this panel's listener in ServiceVariable. startSign sets it, and endSign, startSign's
	 * busy check and OnSignListener.stopSignLocal read it. It is 0 until the first startSign.
	 */
	private int mOnSignListenerID = 0;

	private MasterController mMCtl = MasterController.getInstance();
	/**
	 * Sent GBK-encoded as the first field of every device request, and compared with the device
	 * name carried in sign events.
	 */
	private String deviceName;
	/**
	 * Set only by getInstance, right after construction. It routes requests and listener installs
	 * to that package.
	 */
	private String packageName;
	private SignPanel(String device)
	{
		deviceName = device;
	}

	/**
	 * Uses the controller's default app name as the package key, so it shares panels with
	 * getInstance(pkgName, device) called with that name.
	 */
	public static SignPanel getInstance(String device)
	{
		return getInstance(MasterController.getInstance().getDefaultAppName(), device);
	}

	/**
	 * Returns the cached panel for the pair or creates one, so repeated calls with the same
	 * package and device yield the same object. For example, getInstance("a","d1") followed by
	 * getInstance("a","d2") adds a second entry under "a".
	 */
	public static SignPanel getInstance(String pkgName, String device)
	{
		synchronized (sInstances)
		{
			if (sInstances.containsKey(pkgName))
			{
				Map<String, SignPanel> info = sInstances.get(pkgName);
				if (info == null)
				{
					info = new HashMap<String, SignPanel>();
					SignPanel sign = new SignPanel(device);
					sign.packageName = pkgName;
					info.put(device, sign);
					return sign;
				}
				else
				{
					SignPanel sign = info.get(device);
					if (sign == null)
					{
						sign = new SignPanel(device);
						sign.packageName = pkgName;
						info.put(device, sign);
						return sign;
					}
					return info.get(device);
				}
			}
			else
			{
				// First request for this package: its inner map is created with the new panel as
				// the only entry.
				Map<String, SignPanel> c = new HashMap<String, SignPanel>();
				SignPanel sign = new SignPanel(device);
				sign.packageName = pkgName;
				c.put(device, sign);
				sInstances.put(pkgName, c);
				return sign;
			}
		}
	}

	/**
	 * 打开设备。<br>
	 * 只对单例模式有效，每次修改参数后，需要先closeDevice ， 在openDevice。<br>
	 *
	 * @return true 如果设备打开成功；否则返回false
	 */
	public boolean openDevice()
	{

		boolean isSuc = false;
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		try
		{
			dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
			mMCtl.request(packageName, 3585, dataToSend, resultToReceive);
			// The reply is accepted only if it holds data and its first int is EM_SUCCESS. An
			// empty reply or a RequestException yields false.
			if (resultToReceive.dataAvail() > 0 && resultToReceive.readInt() == EM_SUCCESS)
			{
				isSuc = true;
			}
			else
			{
				isSuc = false;

			}

		}
		catch (RequestException e)
		{
			isSuc = false;
			e.printStackTrace();
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}
		return isSuc;
	}

	/**
	 * 关闭签名板设备。<br>
	 * 释放相关资源。<br>
	 * 本函数在对象被垃圾回收前必须被调用。<br>
	 *
	 */
	public void closeDevice()
	{

		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		try
		{
			dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
			// The reply is not read, and a RequestException is printed and swallowed.
			mMCtl.request(packageName, 3586, dataToSend, resultToReceive);
		}
		catch (RequestException e)
		{
			e.printStackTrace();
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}

	}

	/**
	 * 通知签名板启动签名。<br>
	 * 返回结果会调用onSigned函数来表示结果<br>
	 *
	 * @param tipsSigned
	 *            语言为英语，但是支持显示中文但是ttf不能有多余字<br>
	 *
	 * @param style
	 *            风格
	 * @param listener
	 *            签名回调函数
	 */
	public void startSign(String tipsSigned, int style, OnSignListener listener) throws RequestException
	{

		// A null listener is rejected first. Next, a listener still saved under mOnSignListenerID
		// means the previous session was not ended by an event or by a failed request, so the call
		// throws busy.
		if (listener == null)
		{
			throw new IllegalArgumentException("sign listener should't be null");
		}
		else if(ServiceVariable.getListener(mOnSignListenerID) != null)
		{
			throw new RequestException("sign panel is busy");
		}

		// The listener is locked while it is bound. A started listener bound to another panel is
		// refused; one already bound to this panel is simply rebound.
		synchronized (listener)
		{
			if (listener.isStarted())
			{
				if (listener.getSignPanel() != this)
				{
					throw new IllegalArgumentException("one listener cannot be used to listen two devices!");
				}
			}
			listener.setSignPanel(this);
			listener.setStarted(true);
			listener.setPackageName(packageName);
		}

		// Saving replaces the ID that endSign and stopSignLocal look up, so it happens before the
		// request can produce an event.
		mOnSignListenerID = ServiceVariable.saveListener(listener);

		// The service reads the device name, the tips text and the style int, in that order.
		Parcel dataToSend = Parcel.obtain();
		dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
		dataToSend.writeByteArray(StringUtil.getGBK(tipsSigned));

		if (style != 0)
		{
			dataToSend.writeInt(style);
		}
		else
		{
			dataToSend.writeInt(0);
		}
		try
		{
			// The listener is installed for the package first, and the listener itself, not a
			// result Parcel, is passed as the reply target.
			mMCtl.installListener(packageName, listener);
			mMCtl.request(packageName, 3587, dataToSend, listener);
		}
		catch (RequestException e)
		{
			// The request failed, so no result event will come: the saved listener is removed and
			// uninstalled again, or every later startSign would report busy.
			listener.stopSignLocal();
			throw e;
		}
		finally
		{
			dataToSend.recycle();
		}

	}

	/**
	 * 结束签名确定函数。<br>
	 * 必须首先确保签名回调函数移除。<br>
	 * 本函数专门留用于多个签名板设备传递。<br>
	 *
	 * @throws IllegalStateException 签名监听器尚未移除（签名未确认或取消）
	 */
	public void endSign() throws IllegalStateException
	{

		// endSign is legal only once onListened or a failed startSign has removed the listener
		// saved under this panel's ID.
		if (ServiceVariable.getListener(mOnSignListenerID) != null)
		{
			throw new IllegalStateException("sign panel should be confirmed or canelled before end sign");
		}

		Parcel dataToSend = Parcel.obtain();
		dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
		try
		{
			// Sent without a result Parcel; any RequestException is printed and swallowed.
			mMCtl.request(packageName, 3588, dataToSend);

		}
		catch (RequestException e)
		{
			e.printStackTrace();
		}
		finally
		{
			dataToSend.recycle();
		}

	}

	/**
	 * 设置签名板参数。<br>
	 * 请使用SignCmd 里面的参数作为输入参数<br>
	 *
	 * @param parmType
	 *            参数类型
	 * @param parmVal
	 *            参数值（0到10）
	 * @return 是否设置成功
	 */
	public boolean setSignParam(SignCmd parmType, int parmVal)
	{
		// Values outside 0 to 10 are refused locally without a request; for example, 11 returns
		// false at once.
		if (parmVal < 0 || parmVal > 10)
		{
			return false;
		}
		boolean isSuc = false;
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();

		dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
		// The command code is the ordinal plus one, so LANGUAGE is sent as 2.
		dataToSend.writeInt(parmType.ordinal() + 1);
		dataToSend.writeInt(parmVal);
		try
		{

			mMCtl.request(packageName, 3589, dataToSend, resultToReceive);
			// Success only when the first reply int equals EM_SUCCESS.
			isSuc = resultToReceive.readInt() == EM_SUCCESS;
		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}

		return isSuc;
	}

	/**
	 * 获取签名板参数
	 *
	 * @param parmType
	 *            参数类型
	 * @param parmVal
	 *            参数返回的值
	 * @return 是否获取成功
	 */
	public boolean getSignParam(SignCmd parmType, IntegerBuffer parmVal)
	{
		if (parmVal == null)
		{
			throw new IllegalArgumentException("param should't be null");
		}

		boolean isSuc = false;
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();

		dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
		dataToSend.writeInt(parmType.ordinal() + 1);
		try
		{
			mMCtl.request(packageName, 3590, dataToSend, resultToReceive);
			// The value follows the status and is written into parmVal only on success; otherwise
			// parmVal is left untouched.
			int ret = resultToReceive.readInt();
			if (ret == EM_SUCCESS)
			{
				isSuc = true;
				parmVal.setData(resultToReceive.readInt());
			}
			else
			{
				isSuc = false;
			}

		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}
		return isSuc;
	}

	/**
	 * 获取签名数据和长度。<br>
	 * 在返回结果为True的情况下，dataBuf为JBIG SDK压缩的数据<br>
	 *
	 * @param signData
	 *            签名缓冲
	 * @param length
	 *            签名长度
	 * @return true 获取签名成功
	 */
	public boolean getSignData(BytesBuffer signData, IntegerBuffer length)
	{
		if (signData == null)
		{
			throw new IllegalArgumentException("signData should't be null");
		}

		boolean isSuc = false;
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();

		dataToSend.writeByteArray(StringUtil.getGBK(deviceName));
		try
		{
			mMCtl.request(packageName, 3591, dataToSend, resultToReceive);
			int ret = resultToReceive.readInt();

			// On success the reply holds the status, then the length, then a byte array if any
			// data remains. length may be null, and signData keeps its old contents when no array
			// follows.
			if (ret == EM_SUCCESS)
			{
				isSuc = true;
				int lenth = resultToReceive.readInt();
				if (length != null)
				{
					length.setData(lenth);
				}
				if (resultToReceive.dataAvail() > 0)
				{
					signData.setData(resultToReceive.createByteArray());
				}
			}
			else
			{
				isSuc = false;
			}

		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}

		return isSuc;
	}

	/**
	 * 将读取犯法输入的数据压缩，压缩只能是1位的。<br>
	 *
	 * @param img_data
	 *            png位图
	 * @param dataBuf
	 *            压缩缓冲
	 * @param dataLen
	 *            数据类型
	 * @return true 压缩成功
	 */
	public static final boolean jbigCompression(byte[] img_data, BytesBuffer dataBuf, DataType dataLen)
	{

		if (img_data == null)
		{
			throw new IllegalArgumentException("data should't be null");
		}
		if (dataBuf == null)
		{
			throw new IllegalArgumentException("compData should't be null");
		}
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		boolean isSuccess = false;
		try
		{
			dataToSend.writeByteArray(img_data);
			// Called with no package name, so no SignPanel instance is needed.
			MasterController.getInstance().request(3592, dataToSend, resultToReceive);
			int errorid = resultToReceive.readInt();
			if (errorid == EM_SUCCESS)
			{
				isSuccess = true;
				// The type int must be read to reach the byte array that follows it.
				int type = resultToReceive.readInt();
				switch (type)
				{
				case 0:
					dataLen = DataType.BMP;
					break;
				case 1:
					dataLen = DataType.PBM;
					break;
				default:
					break;
				}
				if (resultToReceive.dataAvail() > 0)
				{

					dataBuf.setData(resultToReceive.createByteArray());
				}
			}
			else
			{
				isSuccess = false;
			}
		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}

		return isSuccess;
	}

	/**
	 * 解压缩 <br>
	 * 屏蔽特殊操作<br>
	 *
	 * @param jbigData
	 *            解压缩来源
	 * @param dataType
	 *            数据类型(0 bmp ,1 pbm) 解压缩后输出的图像格式
	 * @param out_data
	 *            存储解压缩后的图片数据
	 * @return true 解压缩成功
	 */
	public static final boolean jbigDecompression(byte[] jbigData, DataType dataType, BytesBuffer out_data)
	{
		if (jbigData == null)
		{
			throw new IllegalArgumentException("data should't be null");
		}

		if (dataType == DataType.BMP || dataType == DataType.PBM)
		{

		}
		else
		{
			throw new IllegalArgumentException("dataType illegal");

		}
		if (out_data == null)
		{
			throw new IllegalArgumentException("decompData should't be null");
		}

		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		boolean isSuc = false;
		try
		{
			dataToSend.writeByteArray(jbigData);
			// Sent by ordinal, so BMP goes out as 0 and PBM as 1, as the parameter doc states.
			dataToSend.writeInt(dataType.ordinal());
			MasterController.getInstance().request(3593, dataToSend, resultToReceive);
			int errorid = resultToReceive.readInt();
			if (EM_SUCCESS == errorid)
			{
				isSuc = true;
				if (resultToReceive.dataAvail() > 0)
				{

					out_data.setData(resultToReceive.createByteArray());
				}
			}
			else
			{
				isSuc = false;
			}

		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}
		return isSuc;
	}

	/**
	 * 图片转打印数组，图片大小不能超过240*240
	 *
	 * @param bmp_data
	 *            bitmap数据
	 * @param ouput_printdata
	 *            打印数组
	 * @return true 转换成功
	 */
	public static boolean transBitmapToPrinter(byte[] bmp_data, BytesBuffer ouput_printdata)
	{
		if (bmp_data == null)
		{
			throw new IllegalArgumentException("data should't be null");
		}
		if (ouput_printdata == null)
		{
			throw new IllegalArgumentException("printData should't be null");
		}
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		boolean isSuc = false;
		try
		{
			dataToSend.writeByteArray(bmp_data);
			// On success the reply holds the status, then the print bytes. ouput_printdata is set
			// only if bytes follow.
			MasterController.getInstance().request(3594, dataToSend, resultToReceive);
			int ret = resultToReceive.readInt();
			if (ret == EM_SUCCESS)
			{
				isSuc = true;
				if (resultToReceive.dataAvail() > 0)
				{
					ouput_printdata.setData(resultToReceive.createByteArray());
				}
			}
			else
			{
				isSuc = false;
			}

		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}
		return isSuc;
	}

	public static boolean bmpResizeForStylusPrinter(byte[] srcBmp,BytesBuffer oBmp,
											 IntegerBuffer swidth,IntegerBuffer nwidth,
											 IntegerBuffer nhight)
	{
		if (srcBmp == null)
		{
			throw new IllegalArgumentException("srcBmp should't be null");
		}
		if (oBmp == null)
		{
			throw new IllegalArgumentException("outBmp should't be null");
		}

		boolean isSuc = false;
		Parcel dataToSend = Parcel.obtain();
		Parcel resultToReceive = Parcel.obtain();
		try
		{
			dataToSend.writeByteArray(srcBmp);

			MasterController.getInstance().request(3595, dataToSend, resultToReceive);
			int errorid = resultToReceive.readInt();
			if (EM_SUCCESS == errorid)
			{
				isSuc = true;
				// Three ints follow the status and are all read, even when the caller passes null
				// buffers, so that the byte array after them is reached.
				int dsw = resultToReceive.readInt();
				int width = resultToReceive.readInt();
				int hight = resultToReceive.readInt();
				if(swidth != null) swidth.setData(dsw);
				if(nwidth != null) nwidth.setData(width);
				if(nhight != null) nhight.setData(hight);
				if (resultToReceive.dataAvail() > 0) {
					oBmp.setData(resultToReceive.createByteArray());
				}
			}
			else
			{
				isSuc = false;
			}

		}
		catch (RequestException e)
		{
			e.printStackTrace();
			isSuc = false;
		}
		finally
		{
			dataToSend.recycle();
			resultToReceive.recycle();
		}
		return isSuc;
	}

	/**
	 * Drops every cached panel of the package at once. Later getInstance calls create new panels,
	 * each with its own mOnSignListenerID.
	 */
	public static void removeInstance(String pkgName)
	{
		synchronized (sInstances)
		{
			if (sInstances.containsKey(pkgName))
			{
				sInstances.remove(pkgName);
			}
		}
	}

	/**
	 * 签名结果的监听器<br>
	 */
	public static abstract class OnSignListener extends RemoteListener
	{
		/**
		 * Marks the listener as bound to a running session. startSign sets it; stopSignLocal and
		 * onDetached clear it under the listener's lock.
		 */
		private boolean isStarted;
		/**
		 * Event ID returned by getEventId.
		 */
		public static final int ID = 2305;
		/**
		 * Holds the event Parcel while onListened runs, and is cleared at the end of its main
		 * paths.
		 */
		Parcel dataListened;
		/**
		 * @param isStarted the isStarted to set
		 */
		public void setStarted(boolean isStarted)
		{
			this.isStarted = isStarted;
		}

		/**
		 * @return the isStarted
		 */
		public boolean isStarted()
		{
			return isStarted;
		}

		public OnSignListener()
		{

		}

		public OnSignListener(PausableHandler handler)
		{
			super(handler);
		}

		@Override
		protected final void onListened(Parcel res)
		{
			// Event layout: a status int, then on success an optional device name followed by the
			// command int and the count int.
			dataListened = res;
			int result = res.readInt();
			Log.d(TAG,"onListened errorCode :"+result);
			if(result == EM_SUCCESS)
			{
				String deviceName1 = null;
				// Events naming another device are ignored and leave this session running. With no
				// name present, the event is taken as this panel's.
				if(res.dataAvail() > 0)
				{
					deviceName1 = res.readString();
					Log.d(TAG,"onListened deviceName :"+deviceName1);
					// the event belongs to another sign panel
					if(!device.deviceName.equals(deviceName1))
					{
						return;
					}
				}

				// The session is torn down before onSigned runs, so the callback may start a new
				// sign or call endSign.
				stopSignLocal();

				int cmd = res.readInt();
				ESP_RES_CMD cmd_1;
				switch(cmd){
					case 1:
						cmd_1=ESP_RES_CMD.START;
						break;
					case 2:
						cmd_1=ESP_RES_CMD.HANDSHAKE;
						break;
					case 3:
						cmd_1=ESP_RES_CMD.NUMS;
						break;
					default:
						cmd_1=ESP_RES_CMD.START;
						break;
				}
				// The count read after the command is passed to onSigned as nums.
				int cmd_len = res.readInt();

				onSigned(cmd_len,cmd_1);
			}else
			{
				// Failures also end the session before onFail receives the status code, for
				// example EM_SIGN_COMMERR, 51.
				stopSignLocal();
				onFail(result);
			}
			dataListened = null;
		}

		/**
		 * Clears started, then removes the listener saved under the panel's ID and uninstalls it
		 * for the panel's package. If nothing was saved under that ID, no uninstall happens.
		 * startSign also calls this when its request fails.
		 */
		private void stopSignLocal(){
			SignPanel device = this.device;
			synchronized (this) {
				setStarted(false);
			}
			RemoteListener listener = ServiceVariable.removeListener(device.mOnSignListenerID);
			if (listener == null){
				return;
			}
			MasterController.getInstance().uninstallListener(device.packageName, listener);
		}

		public SignPanel getSignPanel() {
			return device;
		}

		/**
		 * Package-private, so only SignPanel binds the listener, which it does in startSign.
		 */
		void setSignPanel(SignPanel device) {
			this.device = device;
		}

		@Override
		public void onDetached(){
			// Only clears started; the ServiceVariable entry and the installed listener are left
			// as they are.
			synchronized(this)
			{
				setStarted(false);
			}
		}

		@Override
		public final int getEventId() {
			return ID;
		}

		/**
		 * Panel this listener is bound to. stopSignLocal and the device-name check in onListened
		 * read it, so startSign must set it before any event arrives.
		 */
		private SignPanel device;
		/**
		 * nums is the count from the event, and result is the decoded command.
		 */
		public abstract void onSigned(int nums, ESP_RES_CMD result);

		public abstract void onFail(int errID);
	}
	/**
	 * Log tag, also used by OnSignListener through the enclosing class.
	 */
	private static final String TAG = "EPT-Sign";
}
