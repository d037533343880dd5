/*
 * Holds the fixed catalogue of wallpapers as an ordered list, built once through an eager
 * singleton when the class is first initialized. Each WallpaperDetail pairs a wallpaper name with
 * a preview drawable resource id and a share URI string. Callers look entries up by position, and
 * position matters: LockManager treats the names at index 0 and 1 as always unlocked. Reordering
 * the list therefore changes which wallpapers getLockState reports as true.
 */
package com.nordetix.livewp.manager;

import com.nordetix.lightninglivewpnew.R;

import java.util.ArrayList;

public class WallpaperInfoManager {
	
	/**
	 * Created during static initialization, so the list is already filled before the first
	 * getInstance call.
	 */
	public static WallpaperInfoManager wallpaperInfoManager = new WallpaperInfoManager();
	public static WallpaperInfoManager getInstance(){
		return wallpaperInfoManager;
	}
	
	/**
	 * Instance field initializers run before the constructor body, so this list exists when
	 * initData fills it.
	 */
	private ArrayList<WallpaperDetail> wpList = new ArrayList<WallpaperInfoManager.WallpaperDetail>();
	private WallpaperInfoManager(){
		initData();
	}
	
	/**
	 * Private and called only from the constructor; a second call would append every entry again
	 * as duplicates.
	 */
	private void initData(){
		// Entries are appended in display order, 51 in all, so valid positions run from 0 to 50;
		// the first two are the defaults LockManager reads.
		wpList.add(new WallpaperDetail("LightningWP20160630a",R.drawable.lightning1_preview,"http://bit.ly/296Nhqi"));
		wpList.add(new WallpaperDetail("LightningWP20160630b",R.drawable.lightning2_preview,"http://bit.ly/296B0TA"));
		wpList.add(new WallpaperDetail("LightningWP20160630c",R.drawable.lightning3_preview,"http://bit.ly/29fcfqE"));
		wpList.add(new WallpaperDetail("LightningWP20160630d",R.drawable.lightning4_preivew,"http://bit.ly/292oxwJ"));
		wpList.add(new WallpaperDetail("LightningWP20160630e",R.drawable.lightning5_preview,"http://bit.ly/29c08KF"));
		wpList.add(new WallpaperDetail("LightningWP20160630f",R.drawable.lightning6_preview,"http://bit.ly/29agPES"));
		wpList.add(new WallpaperDetail("LightningWP20160630g",R.drawable.lightning7_preview,"http://bit.ly/292oDon"));
		wpList.add(new WallpaperDetail("LightningWP20160630h",R.drawable.last_lightning1_preview,"http://bit.ly/296BLfa"));
		wpList.add(new WallpaperDetail("LightningWP20160630i",R.drawable.last_lightning2_preview,"http://bit.ly/2983KtR"));
		wpList.add(new WallpaperDetail("LightningWP20160630j",R.drawable.last_lightning3_preview,"http://bit.ly/296Nnhy"));
		wpList.add(new WallpaperDetail("FireworksWP20160527g",R.drawable.fw7_preview,"http://bit.ly/25mdlDm"));
		wpList.add(new WallpaperDetail("FireworksWP20160527h",R.drawable.fw8_preview,"http://bit.ly/1P3o4P3"));
		wpList.add(new WallpaperDetail("FireworksWP20160527i",R.drawable.fw9_preview,"http://bit.ly/1TN06HY"));
		wpList.add(new WallpaperDetail("FireworksWP20160527d",R.drawable.fw4_preview,"http://bit.ly/1XWaI9m"));
		wpList.add(new WallpaperDetail("FireworksWP20160527n",R.drawable.fw13_preview,"http://bit.ly/27VgE71"));
		wpList.add(new WallpaperDetail("FireworksWP20160527e",R.drawable.fw5_preview,"http://bit.ly/1Z5K0ti"));
		wpList.add(new WallpaperDetail("FireworksWP20160527m",R.drawable.fw12_preview,"http://bit.ly/1X0bALd"));
		wpList.add(new WallpaperDetail("FireworksWP20160527a",R.drawable.fw1_preview,"http://bit.ly/1VlxHdc"));
		wpList.add(new WallpaperDetail("FireworksWP20160527c",R.drawable.fw3_preview,"http://bit.ly/1TJ1MRy"));
		wpList.add(new WallpaperDetail("FireworksWP20160527j",R.drawable.fw10_preview,"http://bit.ly/1WQrEOP"));
		wpList.add(new WallpaperDetail("FireworksWP20160527k",R.drawable.fw11_preview,"http://bit.ly/1WQrya1"));
		wpList.add(new WallpaperDetail("FireworksWP20160527f",R.drawable.fw6_preview,"http://bit.ly/1TH0bPp"));
		wpList.add(new WallpaperDetail("FireworksWP20160527b",R.drawable.fw2_preview,"http://bit.ly/1Wpv1fN"));
		wpList.add(new WallpaperDetail("FireworksWP20160527p",R.drawable.fw14_preview,"http://bit.ly/20Kfa9Z"));
		wpList.add(new WallpaperDetail("SeabedWP20160523a",R.drawable.seabed1_preview,"http://bit.ly/1XsPH5w"));
		wpList.add(new WallpaperDetail("SeabedWP20160523h",R.drawable.seabed8_preview,"http://bit.ly/1TsXSzb"));
		wpList.add(new WallpaperDetail("SeabedWP20160523g",R.drawable.seabed7_preview,"http://bit.ly/1TvQduQ"));
		wpList.add(new WallpaperDetail("SeabedWP20160523b",R.drawable.seabed2_preview,"http://bit.ly/1OK5AO7"));
		wpList.add(new WallpaperDetail("SeabedWP20160523c",R.drawable.seabed3_preview,"http://bit.ly/27QXJdn"));
		wpList.add(new WallpaperDetail("SeabedWP20160523d",R.drawable.seabed4_preview,"http://bit.ly/1WLwH39"));
		wpList.add(new WallpaperDetail("SeabedWP20160523e",R.drawable.seabed5_preview,"http://bit.ly/1sysbIN"));
		wpList.add(new WallpaperDetail("SeabedWP20160523f",R.drawable.seabed6_preview,"http://bit.ly/1qG0Lzm"));
		wpList.add(new WallpaperDetail("SeabedWP20160523m",R.drawable.seabed12_preview,"http://bit.ly/1sNxepm"));
		wpList.add(new WallpaperDetail("SeabedWP20160523k",R.drawable.seabed11_preview,"http://bit.ly/1Wek94o"));
		wpList.add(new WallpaperDetail("SeabedWP20160523j",R.drawable.seabed10_preivew,"http://bit.ly/245lk5t"));
		wpList.add(new WallpaperDetail("SeabedWP20160523i",R.drawable.seabed9_preview,"http://bit.ly/27QYaV9"));
		wpList.add(new WallpaperDetail("SeabedWP20160523n",R.drawable.seabed13_preview,"http://bit.ly/1s66sIb"));
		wpList.add(new WallpaperDetail("SeabedWP20160523p",R.drawable.seabed14_preview,"http://bit.ly/20tnpax"));
		wpList.add(new WallpaperDetail("FlowerWP20160616f",R.drawable.flower_6_pre,"http://bit.ly/1UAtsWs"));
		wpList.add(new WallpaperDetail("FlowerWP20160616i",R.drawable.flower_9_pre,"http://bit.ly/1XYhJIa"));
		wpList.add(new WallpaperDetail("FlowerWP20160616g",R.drawable.flower_7_pre,"http://bit.ly/28GPIIx"));
		wpList.add(new WallpaperDetail("FlowerWP20160616k",R.drawable.flower_11_pre,"http://bit.ly/1txQl78"));
		wpList.add(new WallpaperDetail("FlowerWP20160616d",R.drawable.flower_4_pre,"http://bit.ly/1W0JFcD"));
		wpList.add(new WallpaperDetail("FlowerWP20160616b",R.drawable.flower_2_pre,"http://bit.ly/21o0tKi"));
		wpList.add(new WallpaperDetail("FlowerWP20160616h",R.drawable.flower_8_pre,"http://bit.ly/1W0KgLe"));
		wpList.add(new WallpaperDetail("FlowerWP20160616a",R.drawable.flower_1_pre,"http://bit.ly/1Xr3Dy5"));
		wpList.add(new WallpaperDetail("FlowerWP20160616l",R.drawable.flower_12_pre,"http://bit.ly/1XYh6OV"));
		wpList.add(new WallpaperDetail("FlowerWP20160616e",R.drawable.flower_5_pre,"http://bit.ly/1UemVqa"));
		wpList.add(new WallpaperDetail("FlowerWP20160616j",R.drawable.flower_10_pre,"http://bit.ly/1WOxa4Q"));
		wpList.add(new WallpaperDetail("FlowerWP20160616c",R.drawable.flower_3_pre,"http://bit.ly/1OrB6pK"));
		wpList.add(new WallpaperDetail("SupercoolWP20160530m",R.drawable.preview11,"http://bit.ly/28GQDIW"));
	}

	/**
	 * An index past the end returns a new placeholder, with a null name, resource id 0 and a null
	 * URI, that is not added to the list. For example, 51 gives the placeholder and 50 gives the
	 * last entry. A negative index is not checked, so ArrayList.get throws
	 * IndexOutOfBoundsException.
	 */
	public WallpaperDetail getWallpaperDetail(int positionIndex){
		if (positionIndex >= wpList.size()) {
			return new WallpaperDetail(null, 0, null);
		}
		return wpList.get(positionIndex);
	}
	
	/**
	 * Returns the live list itself, so a caller's changes alter what getWallpaperDetail and
	 * LockManager's default check see.
	 */
	public ArrayList<WallpaperDetail> getWpList() {
		return wpList;
	}
	
	/**
	 * Plain holder whose public fields can be read directly or through the getters; the
	 * constructor checks none of them for null.
	 */
	public static class WallpaperDetail{
		public int wpPreviewPhotoID;
		public String wpName;
		public String wpShareUri;
		public WallpaperDetail(String wpName, int wpPreviewPhotoID,String wpShareUri) {
			super();
			this.wpName = wpName;
			this.wpPreviewPhotoID = wpPreviewPhotoID;
			this.wpShareUri = wpShareUri;
		}
		public String getWpName() {
			return wpName;
		}
		
		public int getWpPreviewPhotoID() {
			return wpPreviewPhotoID;
		}
		
		public String getWpShareUri() {
			return wpShareUri;
		}
	}
	
	
}
