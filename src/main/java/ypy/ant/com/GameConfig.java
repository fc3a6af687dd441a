/*
 * Keeps network-driven settings and the SIM operator code in shared static fields. startWeb sends
 * one HTTP GET with gameID and the pending chongzhiMoney. When the reply passes its checks,
 * startWeb overwrites the more-game links, the two flags and chongzhiMoney from the reply's
 * fields. getImsi fills imsi by passing the SIM subscriber id through getSP.
 */
package ypy.ant.com;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GameConfig
{
	//--------------------联网部分-------------------------
			static final byte yanzheng_URL=0;     //接入验证
			static final byte gameID_URL=1;        //游戏ID 开机联网获取
			static final byte isOverMoreGame_URL=3;   //是否官方推荐
			static final byte moregameCMUrl_URL=4;   //移动更多游戏链接
			static final byte moregameTuUrl_URL=5;	//统一更多游戏
			static final byte isShowAdom_URL=6;		//是否启用万普
			static final byte addMoney_URL=7;		//应该添加的金币数
			static final byte moregameCUUrl_URL=8;   //联通更多游戏链接
			static final byte moregameCTUrl_URL=9;   //电信更多游戏链接
			static final byte moregameNUUrl_URL=10;
			static final byte isZhiFuBao_URL=14;		//是否开启支付宝
			
			static String gameID="119";
			static boolean isOverMoreGame=false;       //是否打开官方推荐
			
			/**
			 * 支付宝
			 */
			public static boolean isZhiFuBao=false;
			
			static String moregameCM_Url="";	//移动更多游戏链接
			static String moregameCU_Url="";	//联通更多游戏链接
			static String moregameCT_Url="";	//电信链接
			static String moregameUN_Url="";	//未知链接
			static String moregameTuUrl="";
			
			static boolean isShowAdom=false;
			
			/**
			 * The purchase code raises chongzhiMoney just before startWeb and resets it to 0 right
			 * after.
			 */
			public static float chongzhiMoney=0;
			
			//---------------------
			public static int CM=46002;
			public static int CU=46001;
			public static int CT=46003;
			public static int UNKNOWN=0;
			public static int imsi=0; 
			//-----------------------------联网部分
			static void startWeb()
			{
				// Both values are joined by plain string concatenation, with no URL encoding.
				String url="http://stats.example/game.asp?ID="+gameID+"&addMoney="+chongzhiMoney;
				HttpGet httpRequest;
				HttpClient httpclient = new DefaultHttpClient();
				try
					{
						httpRequest = new HttpGet(url);
	
						// execute blocks the calling thread until the server replies or an
						// IOException is thrown.
						HttpResponse httpResponse = httpclient.execute(httpRequest);
						System.out.println("cccc=="+httpResponse.getStatusLine().getStatusCode());
						
						// Any status other than 200 leaves every setting unchanged.
						if (httpResponse.getStatusLine().getStatusCode() == 200)
						{
							//获得Web服务器端返回值
							System.out.println("gggggggg");
							String strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
							
							if(strResult==null)
							{
								System.out.println("kkkkkkkkkkkkkkk");
							}
							System.out.println("11111strResult=="+strResult);
							
							if(strResult!=null)
							{
								// The reply must be a comma-separated list with at least 11
								// fields, else it is ignored. Field 0 must be the fixed marker, and
								// field 1 must equal gameID.
								String []webReturn_str=strResult.split(",");
								
								if (webReturn_str.length>10&&(webReturn_str[0].equals("[2579~"))&&(webReturn_str[1].equals(gameID)))
								{
									// A flag is true only for the exact text True. Fields 4, 8, 9
									// and 10 fill the four operator links, field 5 the other link,
									// and field 7 the amount.
									isOverMoreGame=  webReturn_str[3].equals("True");
									moregameCM_Url=  webReturn_str[4];
									moregameCU_Url=  webReturn_str[8];
									moregameCT_Url=  webReturn_str[9];
									moregameUN_Url=  webReturn_str[10];
									moregameTuUrl=  webReturn_str[5];
									isShowAdom=	webReturn_str[6].equals("True");
									chongzhiMoney=Float.valueOf(webReturn_str[7]);
								}
							}
						}
					} catch (ClientProtocolException e)
					{
						e.printStackTrace();
					} catch (ParseException e)
					{
						e.printStackTrace();
					} catch (IOException e)
					{
						e.printStackTrace();
					} finally
					{
						// The connection manager is shut down on every path, including after a
						// caught exception.
						httpclient.getConnectionManager().shutdown();
					}
			}
			
			public static void getImsi(Activity activity)
			{
				// The static int imsi receives the operator code that getSP returns, not the raw
				// subscriber id.
				imsi=getSP(activity);
				
			}
			
			
			public static int getSP( Activity activity) {
				 //获取SIM卡的IMSI码
				//SIM卡唯一标识：IMSI 国际移动用户识别码（IMSI：International Mobile SubscriberIdentification Number）是区别移动用户的标志，
				//储存在SIM卡中，可用于区别移动用户的有效信息。IMSI由MCC、MNC组成，其中MCC为移动国家号码，由3位数字组成， 
				//唯一地识别移动客户所属的国家，我国为460；MNC为网络id，由2位数字组成， 
				//用于识别移动客户所归属的移动网络，中国移动为00，中国联通为01,中国电信为03
				  TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		          // This local String shadows the static int imsi.
		          String imsi = telManager.getSubscriberId();
		          
		          // A null subscriber id maps to UNKNOWN, and so does any prefix other than the
		          // three checked. The prefixes are tested in the order 46002, 46001, 46003.
		          if(imsi!=null)
		          {
		        	  if(imsi.startsWith("46002"))return CM;
		        	  else if(imsi.startsWith("46001"))return CU;
		        	  else if(imsi.startsWith("46003"))return CT;
		        	  else return UNKNOWN;
		          }
		          else {
		        	  return UNKNOWN;
		          }
			}
			
}
