/*
 * Keeps the device's current Wi-Fi IPv4 address, broadcast address and hardware address, and
 * refreshes them from WifiManager whenever a connectivity-change broadcast arrives. The
 * constructor resets the values and calls onResume, which reads them and registers this object as
 * a receiver. onPause unregisters it, so the owner pairs the two calls. setIpInfo derives the
 * broadcast address from the DHCP netmask when one is known, and otherwise from the network
 * interface that holds the address. The address and the flag are reset on every refresh, while the
 * hardware address is kept once read.
 */
package com.velratia.envoysi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

public class IpInfo extends BroadcastReceiver {

	private boolean mIsWifiConnected;
	/**
	 * IPv4 address packed with the first octet in the lowest byte, as ipToString reads it; 0 means
	 * no address.
	 */
	private int mIp;
	private String mBcastAddress;
	/**
	 * resetIpSettings never clears this, and it is only assigned while empty, so the first
	 * non-empty value read is kept.
	 */
	private String mMacAddr = "";
	private boolean mIsRegistered;
	private final Context mContext;

	public IpInfo(final Context notifyContext) {
		mContext = notifyContext;
		resetIpSettings();

		onResume();
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			resetIpSettings();

			final ConnectivityManager connectMgr = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectMgr != null) {
				boolean isConnected = false;
				boolean isWifi = false;
				final NetworkInfo info = connectMgr.getActiveNetworkInfo();
				if (info != null) {
					isConnected = info.isConnected();
					isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
				}
				try {
					// Only an active, connected Wi-Fi network is read; any other state leaves the
					// reset defaults in place.
					if (isConnected && isWifi) {
						setIpInfo();
					} else {
						resetIpSettings();
					}
				} catch (final NullPointerException e) {
					Log.e("IpInfo", "Failed to get network state");
					resetIpSettings();
				}
			}
		}
	}

	private synchronized void resetIpSettings() {
		mIp = 0;
		// The limited broadcast address is the fallback whenever no subnet can be derived.
		mBcastAddress = "255.255.255.255";
		mIsWifiConnected = false;
	}

	private String ipToString(final int ip) {
		return String.format(Locale.ENGLISH, "%d.%d.%d.%d",
				(ip & 0xff),
				(ip >> 8 & 0xff),
				(ip >> 16 & 0xff),
				(ip >> 24 & 0xff));
	}

	public void onPause() {
		// Guards against unregistering twice, which Android rejects with IllegalArgumentException.
		if (mIsRegistered) {
			mContext.unregisterReceiver(this);
			mIsRegistered = false;
		}
	}

	private synchronized void setIpInfo() {
		resetIpSettings();

		if (!isWifiEnabled()) {
			return;
		}
		final WifiManager wm = (WifiManager)
				mContext.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			final WifiInfo wi = wm.getConnectionInfo();
			final DhcpInfo di = wm.getDhcpInfo();

			int netmask = 0;
			if (di != null) {
				netmask = di.netmask;
				mIp = di.ipAddress;
			}
			// The DHCP address is preferred; WifiInfo supplies the address only when DHCP gave
			// none.
			if (mIp == 0 && wi != null) {
				mIp = wi.getIpAddress();
			}
			// A zero netmask cannot yield a subnet, so the broadcast address is looked up on the
			// interface instead.
			if (netmask != 0) {
				if (wi != null && mMacAddr.isEmpty()) {
					mMacAddr = wi.getMacAddress();
				}
				setIpInfoFromNetmask(netmask);
			} else {
				setIpInfoFromNetworkInterface();
			}
		}
		if (mIp != 0) {
			mIsWifiConnected = true;
		}
		Log.v("IpInfo", "setIpInfo(): ip = " + ipToString(mIp) +
				" bcast = " + mBcastAddress + " mac = " + mMacAddr);
	}

	private void setIpInfoFromNetworkInterface() {
		NetworkInterface netInf;
		try {
			netInf = NetworkInterface.getByInetAddress(Inet4Address.getByName(ipToString(mIp)));
		} catch (SocketException | UnknownHostException e) {
			e.printStackTrace();
			return;
		}
		if (netInf != null) {
			readMacAddress(netInf);

			// get bcast
			final List<InterfaceAddress> list = netInf.getInterfaceAddresses();
			for (final InterfaceAddress add : list) {
				if (add != null) {
					final InetAddress braddr = add.getBroadcast();
					// Only the interface entry whose address equals mIp supplies the broadcast
					// address, so other addresses on the same interface are skipped.
					if (braddr != null && ipToString(mIp).equals(add.getAddress().getHostAddress())) {
						mBcastAddress = braddr.getHostAddress();
						break;
					}
				}
			}
		}
	}

	private void readMacAddress(final NetworkInterface netInf) {
		if (!mMacAddr.isEmpty()) {
			return;
		}
		try {
			byte[] macB = netInf.getHardwareAddress();
			final StringBuilder buf = new StringBuilder();
			if (macB != null && macB.length > 0) {
				for (final byte b : macB) {
					if (buf.length() > 0) {
						buf.append(':');
					}
					// Each byte becomes two uppercase hex digits, and the digit pairs are joined
					// with colons.
					buf.append(String.format("%02X", b));
				}
				mMacAddr = buf.toString();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		// The values are read before registering, so callers see current data even before any
		// broadcast arrives.
		setIpInfo();

		if (!mIsRegistered) {
			final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			mContext.registerReceiver(this, filter);
			mIsRegistered = true;
		}
	}

	@Override
	public String toString() {
		return String.format("IP: %s\nBcast: %s\nMac: %s\n", ipToString(mIp), mBcastAddress, mMacAddr);
	}

	public synchronized String getBroadcastAddress() {
		return mBcastAddress;
	}

	private void setIpInfoFromNetmask(final int netmask) {
		if (netmask == 0) {
			return;
		}
		final int broadcast = (mIp & netmask) | ~netmask;
		InetAddress braddr;
		try {
			braddr = Inet4Address.getByName(ipToString(broadcast));
			Log.d("IpInfo", "setIpInfo: " + braddr.toString());
			mBcastAddress = braddr.getHostAddress();
		} catch (UnknownHostException e) {
			Log.e("IpInfo", "setIpInfo failed");
			e.printStackTrace();
			mBcastAddress = "255.255.255.255";
		}
	}

	public synchronized boolean isWifiConnected() {
		return mIsWifiConnected;
	}

	public boolean isWifiEnabled() {
		final WifiManager wm = (WifiManager)
				mContext.getSystemService(Context.WIFI_SERVICE);
		return wm != null && wm.isWifiEnabled();
	}

	/**
	 * True only when an active network exists, is connected and is not Wi-Fi.
	 */
	public boolean isNonWifiDataActive() {
		boolean isNonWifiDataActive = false;
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getType() != ConnectivityManager.TYPE_WIFI) {
					isNonWifiDataActive = true;
				}
			}
		}
		return isNonWifiDataActive;
	}

}
