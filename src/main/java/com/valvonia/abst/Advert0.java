/*
 * Base state machine for a single advert. The public Init, Load, Show, Hide and Shut methods check
 * the ready_, shown_ and loading_ flags and then call the abstract Perform hooks. A subclass
 * reports results back through the protected DoAd methods, which update the flags and pass each
 * event to the optional IAdvertListener. Load failures, show failures and closes all post a later
 * Load on etc.handler_, so the advert keeps reloading itself.
 */
package com.valvonia.abst;

import com.valvonia.etc;

abstract public class Advert0 {
	/**
	 * Static values shared by every instance; the delays and the interval are in milliseconds,
	 * e.g. ReloadDelayWhenFail 3 * 1000 waits three seconds before Load is tried again.
	 */
	public static class Settings {
		public static boolean AutoLoad = true;
		public static int AutoLoadDelay = 1 * 1000;
		public static int ReloadDelayWhenFail = 3 * 1000;
		public static boolean LimitShowFreq = false;
		public static int LimitShowInterval = 30 * 1000;
	}

	protected              long closeTime_ = 0;
	protected              long blockTime_ = 30 * 1000;
	protected              Logger log = new Logger(getClass());

	protected               boolean ready_    = false;
	protected               boolean shown_    = false;
	protected               boolean loading_  = false;

	protected IAdvertListener listener_ = null;
	public void SetListener  (IAdvertListener value){ listener_ = value; }

	//
	public void SetCloseTime()                         { closeTime_ = System.currentTimeMillis(); };
	public void SetCloseTime(long value)               { closeTime_ = value;                      };
	public void SetBlockTime(long value)               { blockTime_ = value;                      };
	/**
	 * True while less than LimitShowInterval ms have passed since the last close: a close at
	 * 100000 ms blocks Show until 130000 ms. Because closeTime_ starts at 0, nothing is blocked
	 * before the first close.
	 */
	public boolean TimeBlock() {
		return System.currentTimeMillis() < closeTime_ + Settings.LimitShowInterval;
	}

	//
	public boolean Ready() {
		// Ready counts only while isApiOk holds, even if ready_ is still set.
		if (!isApiOk()) {
			return false;
		}

		return ready_;
	}
	public boolean Shown() {
		if (!isAdvOk()) {
			return false;
		}

		return shown_;
	}

	//
	public     void Init ()                        {
		log.verb("init");

		PerformInit();
	}
	/**
	 * The guards stop a second Load while one is in flight or an ad is already ready. loading_
	 * stays set until DoAdLoadSuccess, DoAdLoadFailure or Shut clears it; until then, every later
	 * Load returns early.
	 */
	public     void Load ()                        {
		if (!isApiOk()) {
			log.verb("load> ad is null");
			return;
		}
		if (loading_) {
			log.verb("load> ad is loading");
			return;
		}
		if (ready_) {
			log.verb("load> ad is ready");
			return;
		}

		log.verb("load");

		loading_ = true;

		PerformLoad();
	}
	/**
	 * Each rejected call goes through DoAdShowFailure, which notifies the listener and also
	 * schedules a reload after ReloadDelayWhenFail.
	 */
	public     void Show ()                        {
		if (!isApiOk()) {
			log.info("show> advert not initialize.");
			DoAdShowFailure();
			return;
		}
		if (!isAdvOk()) {
			log.info("show> ad is null.");
			DoAdShowFailure();
			return;
		}
		// The close-time block applies only when LimitShowFreq is on.
		if (Settings.LimitShowFreq && TimeBlock()) {
			log.info("show> time block.");
			DoAdShowFailure();
			return;
		}
		if (loading_) {
			log.verb("show> ad is loading.");
			DoAdShowFailure();
			return;
		}
		if (!Ready()) {
			log.verb("show> ad NOT Ready.");
			DoAdShowFailure();
			return;
		}
		if (Shown()) {
			log.verb("show> ad is showing.");
			DoAdShowFailure();
			// The ad is still on screen, so it stays marked shown and Hide can still close it.
			shown_ = true;
			return;
		}

		log.verb("show");

		// shown_ is set before PerformShow, so a repeated Show finds Shown() true while isAdvOk
		// holds.
		shown_ = true;
		PerformShow();
	}
	public     void Hide ()                        {
		if (!isApiOk()) {
			log.info("hide> ad is null.");
			return;
		}
		if (!Shown()) {
			log.verb("hide> ad NOT showing.");
			return;
		}
		if (loading_) {
			log.verb("hide> ad is loading.");
			return;
		}

		log.verb("hide");

		// Cleared before PerformHide; DoAdClosed then records the close time, clears ready_ and
		// may queue the next Load.
		shown_ = false;

		PerformHide();

		DoAdClosed();
	}
	public     void Shut ()                        {
		// Resets the flags without telling the listener. A Load already posted by DelayLoad is not
		// removed and still runs through its own guards.
		shown_   = false;
		ready_   = false;
		loading_ = false;

		PerformShut();
	}
	protected void DelayLoad(long ms)              {
		// Load runs later on the Looper thread of etc.handler_, not on the caller's stack.
		etc.handler_.postDelayed(this::Load, ms);
	}

	// 事件
	protected void DoAdLoadSuccess (String msg)    {
		log.verb("ad load success. %s", msg);

		// Setting ready_ and clearing loading_ here is what lets Show pass its loading and Ready
		// checks.
		ready_   = true;
		loading_ = false;
		if (listener_ != null) {
			listener_.onLoaded();
		}
	}
	protected void DoAdLoadSuccess ()              { DoAdLoadSuccess(null); }
	protected void DoAdLoadFailure (int err, String msg)    {
		log.verb("ad load failure. err=[%d] msg=%s", err, msg);

		// loading_ is cleared first so the retry scheduled below is not stopped by Load's loading
		// guard; a load that keeps failing therefore retries every ReloadDelayWhenFail ms.
		loading_ = false;
		if (listener_ != null) {
			listener_.onLoadFailed(err);
		}

		// 延迟重新加载
		DelayLoad(Settings.ReloadDelayWhenFail);
	}
	protected void DoAdLoadFailure (int err)       { DoAdLoadFailure(err, null); }
	/**
	 * -99 is the code passed to onLoadFailed when the caller gives none.
	 */
	protected void DoAdLoadFailure ()              { DoAdLoadFailure(-99, null); }
	protected void DoAdShowSuccess (String msg)    {
		log.verb("ad show success. msg=%s", msg);

		shown_ = true;
		if (listener_ != null) {
			listener_.onShow();
		}
	}
	protected void DoAdShowSuccess ()              { DoAdShowSuccess(null); }
	protected void DoAdShowFailure (int err, String msg)    {
		log.verb("ad show failure. err=[%d] msg=%s", err, msg);

		shown_ = false;
		if (listener_ != null) {
			listener_.onShowFailed(err);
		}

		// 延迟重新加载
		DelayLoad(Settings.ReloadDelayWhenFail);
	}
	protected void DoAdShowFailure ()              { DoAdShowFailure(-99, null); }
	protected void DoAdClicked     ()              {
		log.verb("ad clicked.");

		if (listener_ != null) {
			listener_.onClicked();
		}
	}
	protected void DoAdRewarded    ()              {
		log.verb("ad rewarded.");

		if (listener_ != null) {
			listener_.onRewarded();
		}
	}
	protected void DoAdClosed      ()              {
		log.verb("ad closed.");

		// The close time feeds TimeBlock, and clearing ready_ lets the auto-preload Load below get
		// past its ready guard.
		SetCloseTime();
		shown_     = false;
		ready_     = false;
		if (listener_ != null) {
			listener_.onClosed();
		}

		// 自动预加载
		if (Settings.AutoLoad) {
			DelayLoad(Settings.AutoLoadDelay);
		}
	}

	// 子类实现接口
	protected abstract boolean isApiOk()            ;
	/**
	 * isApiOk gates Ready, Load, Show and Hide; isAdvOk gates Shown and Show; each Perform hook
	 * runs only after the base checks pass.
	 */
	protected abstract boolean isAdvOk()            ;
	protected abstract void PerformInit()            ;
	protected abstract void PerformLoad()            ;
	protected abstract void PerformShow()            ;
	protected abstract void PerformHide()            ;
	protected abstract void PerformShut()            ;

	// 事件
	public void OnActivityResume() {
	}
	/**
	 * Both activity hooks are empty here; a subclass can override them.
	 */
	public void OnActivityPause() {
	}
}
