/*
 * Reports ad analytics events to Umeng's MobclickAgent, with one nested class per ad placement.
 * Each placement class stores its name in EVENT_NAME and has methods named after an ad source and
 * an action. Each method builds an event name by appending "_<source>_<action>" to EVENT_NAME and
 * hands both strings to that class's private onEvent, which skips the call when context is null.
 * The top-level onEvent sends a bare id without that guard. No class holds state, so the methods
 * can be called in any order.
 */
package com.nordetix.adnew.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {
	/**
	 * Uses the two-argument MobclickAgent.onEvent, so no label is attached; unlike the nested
	 * helpers, it passes the context on without a null check.
	 */
	public static void onEvent(Context context,String id){
		MobclickAgent.onEvent(context, id);
	}

	/**
	 * Nine events for this placement, three sources times click, request and impression, all sent
	 * with EditToHomeFullscreen as the second argument.
	 */
	public static class EditToHomeFullscreen {
		private final static String EVENT_NAME = "EditToHomeFullscreen";

		/**
		 * Example: sends EditToHomeFullscreen with EditToHomeFullscreen_Smaato_click as the third
		 * argument.
		 */
		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * Shared by this class's nine methods; a null context drops the event silently instead of
		 * reaching MobclickAgent, so calls made before a Context exists are lost.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Same nine-event layout as EditToHomeFullscreen, but the category and every name prefix are
	 * EditToShareFullscreen, so its counts stay apart from the home variant.
	 */
	public static class EditToShareFullscreen {
		private final static String EVENT_NAME = "EditToShareFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		/**
		 * Example: sends EditToShareFullscreen with EditToShareFullscreen_FB_request; with a null
		 * context nothing is sent.
		 */
		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * Same null-guarded helper; each of the eleven nested classes keeps its own private copy,
		 * so a change to the guard has to be made in every one of them.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events sent under the category HomeFullscreen, covering Smaato, FB and AdmobNoFloor
	 * with click, request and impression each.
	 */
	public static class HomeFullscreen {
		private final static String EVENT_NAME = "HomeFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		/**
		 * Example: the name becomes HomeFullscreen_AdmobNoFloor_impression, sent under category
		 * HomeFullscreen.
		 */
		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * A null context means the event is dropped with no error and no log.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Six events only, FB and AdmobNoFloor each with click, request and impression; this placement
	 * has no Smaato methods.
	 */
	public static class HomeNative {
		private final static String EVENT_NAME = "HomeNative";

		/**
		 * Example: sends HomeNative with HomeNative_FB_click.
		 */
		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * Drops the event when context is null, the same as the other placements.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events under category PreviewBackFullscreen, one for each pairing of the three sources
	 * with the three actions.
	 */
	public static class PreviewBackFullscreen {
		private final static String EVENT_NAME = "PreviewBackFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		/**
		 * Example: sends PreviewBackFullscreen with PreviewBackFullscreen_AdmobNoFloor_click.
		 */
		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * Null context: nothing reaches MobclickAgent and the caller gets no sign of it.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Three events only, all FB: click, request and impression; this placement has no Smaato or
	 * AdmobNoFloor methods.
	 */
	public static class QuitNative {
		private final static String EVENT_NAME = "QuitNative";

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		/**
		 * Example: QuitNative_FB_impression, sent under category QuitNative.
		 */
		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		/**
		 * Only the three FB methods above reach this guard.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events under category ShareBackFullscreen, laid out like the other fullscreen
	 * placements.
	 */
	public static class ShareBackFullscreen {
		private final static String EVENT_NAME = "ShareBackFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		/**
		 * Example: sends ShareBackFullscreen with ShareBackFullscreen_Smaato_request.
		 */
		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * Skips the MobclickAgent call when context is null.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Six events, FB and AdmobNoFloor only, under category ShareNative; like HomeNative, it has no
	 * Smaato methods.
	 */
	public static class ShareNative {
		private final static String EVENT_NAME = "ShareNative";

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		/**
		 * Example: sends ShareNative with ShareNative_AdmobNoFloor_request.
		 */
		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * A null context drops the event.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events under category ShareSaveFullscreen.
	 */
	public static class ShareSaveFullscreen {
		private final static String EVENT_NAME = "ShareSaveFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		/**
		 * Example: sends ShareSaveFullscreen with ShareSaveFullscreen_Smaato_impression.
		 */
		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * A null context drops the event before MobclickAgent is called.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events under category ShareToHomeFullscreen, kept apart from EditToHomeFullscreen
	 * because the category and prefix differ.
	 */
	public static class ShareToHomeFullscreen {
		private final static String EVENT_NAME = "ShareToHomeFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		/**
		 * Example: sends ShareToHomeFullscreen with ShareToHomeFullscreen_AdmobNoFloor_click.
		 */
		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * A null context drops the event.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}

	/**
	 * Nine events under category UnlockFullscreen, the last of the nine-event fullscreen
	 * placements.
	 */
	public static class UnlockFullscreen {
		private final static String EVENT_NAME = "UnlockFullscreen";

		public static void Smaato_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_click");
		}

		public static void Smaato_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_request");
		}

		public static void Smaato_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_Smaato_impression");
		}

		public static void FB_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_click");
		}

		public static void FB_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_request");
		}

		public static void FB_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_FB_impression");
		}

		/**
		 * Example: sends UnlockFullscreen with UnlockFullscreen_AdmobNoFloor_click.
		 */
		public static void AdmobNoFloor_click(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_click");
		}

		public static void AdmobNoFloor_request(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_request");
		}

		public static void AdmobNoFloor_impression(Context context) {
			onEvent(context, EVENT_NAME, EVENT_NAME + "_AdmobNoFloor_impression");
		}

		/**
		 * A null context sends nothing; otherwise the category and the composed name go through as
		 * MobclickAgent's second and third arguments.
		 */
		private static void onEvent(Context context, String category, String eventName) {
			if (context != null) {
				MobclickAgent.onEvent(context, category, eventName);
			}
		}
	}
}
