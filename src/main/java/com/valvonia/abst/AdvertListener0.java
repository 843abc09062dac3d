/*
 * Gives empty bodies for all seven IAdvertListener callbacks, so a subclass overrides only the
 * events it needs.
 */
package com.valvonia.abst;

public abstract class AdvertListener0 implements IAdvertListener {

	@Override
	public void onLoaded() { }

	@Override
	public void onLoadFailed(int errCode) { }

	@Override
	public void onShow() { }

	@Override
	public void onShowFailed(int errCode) { }

	@Override
	public void onClicked() { }

	@Override
	public void onRewarded() { }

	@Override
	public void onClosed() { }
}
