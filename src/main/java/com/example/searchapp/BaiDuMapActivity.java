/*
 * Shows a map centred on a place passed in the "map" intent extra, marks it with a labelled pin
 * that opens a text bubble when tapped, and plans a driving route to it. The activity creates and
 * initializes BMapManager first; the map view, the search model and the location manager all work
 * through it. A location listener keeps pt, the user's position, up to date between onResume and
 * onPause. The navigate button sends pt and point to searchModel. Its listener then swaps the
 * map's overlays for the route. OverItemT reaches back into the activity through mContext to move
 * and toggle the shared popView.
 */
package com.example.searchapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKEvent;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.baidu.mapapi.RouteOverlay;
import com.example.searchapp.bean.ResoultMapBean;
import com.dradatro.searchapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图显示类
 */
public class BaiDuMapActivity extends MapActivity {
	/**
	 * Bound to mMapManager in onCreate; results come back asynchronously through the listener
	 * given to init, not from drivingSearch itself.
	 */
	private MKSearch searchModel;
	@Override
	protected boolean isRouteDisplayed() {
		// Tells MapActivity that no route is displayed, even after the route overlay is added.
		return false;
	}
	/**申请的百度地图授权key*/
	private String mMapKey="YOUR_BAIDU_MAP_KEY";
	private ImageView btn_back;
	private Button btn_startNavi;
	private MapView mapView=null;
	private BMapManager mMapManager=null;
	/**
	 * Bubble view that is added to mapView hidden; OverItemT moves it, fills its text and shows or
	 * hides it.
	 */
	private View popView;
	private MyLocationOverlay myLocationOverlay=null;
	private LocationListener locationListener;
	
	private MapController mMapController=null;
	/**纬度和经度*/
	private String weidu,jingdu;
	/**地址*/
	private String address="";
	/**
	 * Destination in microdegrees, set only when the extra is present and otherwise left null.
	 */
	private GeoPoint point;
	/**用户当前位置*/
	private GeoPoint pt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_layout);
		
		btn_back=(ImageView) findViewById(R.id.map_img_back);
		btn_startNavi=(Button) findViewById(R.id.map_img_startNavi);

		
		// The manager must exist and be initialized before initMapActivity and before
		// searchModel.init, because both take it.
		mMapManager=new BMapManager(getApplication());
		
		/**初始化地图对象，必须先进行百度地图授权key验证*/
		mMapManager.init(mMapKey, new MyGeneralListener());
		/**调用initMapActivity(BMapManager) 方法，该接口对BMapManager做reference计数，保证所有MapView销毁后才关闭和销毁BMapManager*/
		super.initMapActivity(mMapManager);
		
		mapView=(MapView) findViewById(R.id.bmapsView);
		
		mMapController=mapView.getController();

		Intent intent=getIntent();
		if (intent.getSerializableExtra("map")!=null) {
			// Latitude and longitude arrive as decimal strings and are scaled to integer
			// microdegrees, e.g. "39.915" becomes 39915000; a non-numeric string makes parseDouble
			// throw.
			ResoultMapBean about=(ResoultMapBean) intent.getSerializableExtra("map");
			weidu=about.getLat();
			jingdu=about.getLng();
			address=about.getAddress();
//			把String类型的经度和纬度转换成int类型。
			point=new GeoPoint((int)(Double.parseDouble(weidu)*1E6), (int)(Double.parseDouble(jingdu)*1E6));
			/**3.设置地图中点，经度，纬度*/
			mMapController.setCenter(point);
			
			Drawable marker=getResources().getDrawable(R.drawable.map);
			// Sizes the drawable to its natural dimensions before OverItemT anchors it at its
			// bottom centre.
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			// The address becomes the item's snippet, which onTap copies into the bubble.
			mapView.getOverlays().add(new OverItemT(marker, this, Float.valueOf(weidu), Float.valueOf(jingdu),address));
		}
		
		
		/**设置启用内置的缩放控件*/
		mapView.setBuiltInZoomControls(true);
		
		/**3.设置地图层级*/
		mMapController.setZoom(30);
		
		/*----------------------百度地图--------------------*/
		initPopview();
		// Draws nothing until onResume enables location and the compass.
		myLocationOverlay=new MyLocationOverlay(this, mapView);
		/**把当前用户位置标注添加到集合中*/
		mapView.getOverlays().add(myLocationOverlay);
		
		// Replaces pt on each non-null fix; fixes arrive only while registered, between onResume
		// and onPause.
		locationListener=new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location!=null) {
					pt=new GeoPoint((int)(location.getLatitude()*1E6),(int)(location.getLongitude()*1E6));
				}
			}
		};
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchModel=new MKSearch();
		/**设置路线查询方式为最少距离*/
		searchModel.setDrivingPolicy(1);
		searchModel.init(mMapManager,new MKSearchListener() {
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
				
			}
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult result,
					int error) {
			}
			@Override
			public void onGetSuggestionResult(MKSuggestionResult result, int error) {
				
			}
			
			@Override
			public void onGetRGCShareUrlResult(String arg0, int arg1) {
				
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult result, int type, int error) {
				
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (error == 0 && res != null) {
					RouteOverlay routeOverlay=new RouteOverlay(BaiDuMapActivity.this,mapView);
					/**获取当前方案*/
					MKRoute route=res.getPlan(0).getRoute(0);
					// Only the first route of the first plan is used, and its distance is
					// formatted as kilometres from metres: 12345 becomes "12.345", and %03d keeps
					// the zeros so 12045 gives "12.045", not "12.45".
					int distance=route.getDistance();
					String temp=String.valueOf(distance/1000)+"."+String.format("%03d", distance%1000);
					System.out.println("距离:"+temp+"公里"+"---节点数量:"+route.getNumSteps());
					// Logs each step's instruction text; the logs do not change what is drawn.
					for (int i = 0; i < route.getNumSteps(); i++) {
						MKStep mkStep=route.getStep(i);
						System.out.println("节点信息："+mkStep.getContent());
					}
					/**设置路线数据*/
					routeOverlay.setData(route);
					/**清除其他图层*/
					mapView.getOverlays().clear();
					/**添加路线图层*/
					mapView.getOverlays().add(routeOverlay);
					/**执行刷新使生效*/
					mapView.invalidate();
					/**使地图中心可查看起点图片的位置*/
					mapView.getController().animateTo(res.getStart().pt);
				}else {
					// Reached on any non-zero error or null result, including searches started
					// before the start or end point was known.
					Toast.makeText(BaiDuMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
				
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo result, int arg1) {
				
			}
		});
		
		btn_startNavi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				MKPlanNode from=new MKPlanNode();
				
				// Null if no location fix has arrived yet.
				from.pt=pt;
				
				MKPlanNode to=new MKPlanNode();
				// The place from the "map" extra. Without that extra there is no end point, and the
				// search answers that nothing was found.
				to.pt=point;
				/**启动驾车路线查询，第一个参数：起点城市（可以为空）,第二个参数：起点,第三个参数：终点城市（可以为空）,第四个参数：终点*/
				searchModel.drivingSearch(null, from, null, to);
				/**执行刷新使生效*/
				mapView.invalidate();
			}
		});
	}
	/**
	 * 创建POI信息窗口
	 */
	private void initPopview(){
		// Inflated with no parent and attached at TOP_LEFT with no geo point; onTap later
		// re-anchors it at the place.
		popView=super.getLayoutInflater().inflate(R.layout.map_layout_m, null);
		/**第一个参数：已经创建的view对象  LayoutParams:设置view的属性*/
		mapView.addView(popView,new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		/**不可见*/
		popView.setVisibility(View.GONE);
	}
	@Override
	protected void onResume() {
		// Registers the listener and enables the overlays before starting the manager; onPause
		// undoes the same steps.
		mMapManager.getLocationManager().requestLocationUpdates(locationListener);
		/**启用定位功能*/
		myLocationOverlay.enableMyLocation();
		/**设置指南针*/
		myLocationOverlay.enableCompass();
		/**启动地图*/
		mMapManager.start();
		super.onResume();
		MobclickAgent.onResume(BaiDuMapActivity.this);
	}
	@Override
	protected void onPause() {
		// Once updates are removed, pt keeps the last fix it received.
		mMapManager.getLocationManager().removeUpdates(locationListener);
		/**关闭定位功能*/
		myLocationOverlay.disableMyLocation();
		/**关闭指南针*/
		myLocationOverlay.disableCompass();
		/**关闭地图*/
		mMapManager.stop();
		super.onPause();
		MobclickAgent.onPause(BaiDuMapActivity.this);
	}
	
	/**
	 * 创建自定义Overlay，使用定位图标
	 */
	public class MyOverlay extends Overlay{
		
		/**
		 * Parsed once when the overlay is constructed, from the place's latitude and longitude
		 * strings.
		 */
		GeoPoint geoPoint=new GeoPoint((int)(Float.valueOf(weidu)*1E6), (int)(Float.valueOf(jingdu)*1E6));
		Paint paint = new Paint();
		public MyOverlay() {
			
		}
		@Override
		public void draw(Canvas canvas, MapView mMapView, boolean shadow) {
			// Converts the point to pixels on every draw, so the image follows pans and zooms; the
			// bitmap is drawn with its top-left corner at that pixel.
			Projection projection=mapView.getProjection();
			Point point=projection.toPixels(geoPoint, null);
			Bitmap gintama=BitmapFactory.decodeResource(getResources(), R.drawable.map);
			canvas.drawBitmap(gintama, point.x, point.y, paint);
		}
	}
	
	class OverItemT extends ItemizedOverlay<OverlayItem>{
		
		/**
		 * Holds the single item added by the constructor; size and createItem both read from it.
		 */
		private List<OverlayItem> mGeoList=new ArrayList<OverlayItem>();
		private Drawable marker;
		private BaiDuMapActivity mContext;
		private TextView textView2;
		boolean show=false;
		public OverItemT(Drawable marker,Context context,double mLat1, double mLon1,String mer_name) {
			// boundCenterBottom makes the marker's bottom centre sit on the item's point.
			super(boundCenterBottom(marker));
			this.marker=marker;
			this.mContext=(BaiDuMapActivity) context;
			GeoPoint p1=new GeoPoint((int)(mLat1*1E6), (int)(mLon1*1E6));
			mGeoList.add(new OverlayItem(p1,"", mer_name));
			// Must follow filling mGeoList so that ItemizedOverlay reads size and createItem on
			// the full list.
			populate();
		}
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			Projection projection=mapView.getProjection();
			// Each title is drawn in blue, 30 px left of its point, before super.draw paints the
			// markers over it.
			for (int index = size()-1; index >= 0; index--) {
				OverlayItem overLayItem=getItem(index);
				String title=overLayItem.getTitle();
				Point point=projection.toPixels(overLayItem.getPoint(), null);
				Paint paintText=new Paint();
				paintText.setColor(Color.BLUE);
				paintText.setTextSize(15);
				canvas.drawText(title, point.x-30, point.y, paintText);
			}
			super.draw(canvas, mapView, shadow);
			boundCenterBottom(marker);
		}
		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}
		@Override
		protected boolean onTap(int i) {
			setFocus(mGeoList.get(i)); 

			MapView.LayoutParams geoLP = (MapView.LayoutParams) mContext.popView.getLayoutParams();

			// The bubble is anchored at the place from the extra, with its bottom edge centred on
			// that point.
			GeoPoint pt = new GeoPoint((int)(Float.valueOf(weidu)*1e6), (int)(Float.valueOf(jingdu)*1e6));

			mContext.mapView.updateViewLayout(mContext.popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER));

			// Found through the activity because popView, and with it this text view, is part of
			// mapView's hierarchy.
			textView2 = (TextView) mContext.findViewById(R.id.map_bubbleText);

			textView2.setText(mGeoList.get(i).getSnippet());

			// The show flag belongs to the overlay, so taps alternate: the first shows the bubble,
			// the next hides it.
			if(!show){
				mContext.popView.setVisibility(View.VISIBLE); //显示文本框
				show=true;
				}else{
				mContext.popView.setVisibility(View.GONE);
				show=false;
				}
			
			// Returning true marks the tap as handled.
			return true;
		}
		@Override
		public boolean onTap(GeoPoint point, MapView mapView) {
			
			return super.onTap(point, mapView);
		}
	}
	
	/**
	 * Receives the network and key-check results of mMapManager.init.
	 */
	class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			Log.d("MyGeneralListener", "onGetNetworkState error is "+ iError);
			// Shows the same message whatever the error code; the code is only logged.
			Toast.makeText(BaiDuMapActivity.this, "您的网络出错啦！",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener", "onGetPermissionState error is "+ iError);
			// Only a denied permission produces a message; other codes are only logged.
			if (iError == MKEvent.ERROR_PERMISSION_DENIED) {
				// 授权Key错误：
				Toast.makeText(
						BaiDuMapActivity.this,
						"请在BMapApiDemoApp.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
			} 
		}
	}
	
}
