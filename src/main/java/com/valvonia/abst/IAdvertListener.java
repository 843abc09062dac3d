package com.valvonia.abst;

/**
 * Receives the events raised by Advert0; a load failure or show failure passes the error code.
 */
public interface IAdvertListener {
	void onLoaded()                ;   // 加载成功
	void onLoadFailed(int errCode) ;   // 加载失败
	void onShow()                  ;   // 显示成功
	void onShowFailed(int errCode) ;   // 显示失败
	void onClicked()               ;   // 点击
	void onRewarded()              ;   // 奖励
	void onClosed()                ;   // 关闭
}
