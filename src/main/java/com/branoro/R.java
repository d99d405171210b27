package com.branoro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class color {
        public static final int BLACK=2131296256;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131230720;
        public static final int activity_vertical_margin=2131230721;
    }
    public static final class drawable {
        public static final int ic_launcher=2130837635;
        public static final int shape_background_round=2130837691;
    }
    public static final class id {
        public static final int action_settings=2131362203;
        public static final int addappoint=2131362126;
        public static final int addt1=2131362132;
        public static final int aplist=2131362043;
        public static final int appassword=2131362115;
        public static final int baifenbi=2131362151;
        public static final int bfive=2131362083;
        public static final int bind=2131362045;
        public static final int binddevice=2131362117;
        public static final int bintext=2131362143;
        public static final int buchang=2131362148;
        public static final int cancel=2131362046;
        public static final int changePassword=2131362110;
        public static final int check=2131361856;
        public static final int checkdetails=2131362130;
        public static final int checkdevice=2131362113;
        public static final int checkemail=2131362106;
        public static final int checkforupdate=2131362134;
        public static final int checksn=2131362042;
        public static final int command=2131361926;
        public static final int createcmd=2131361927;
        public static final int createcommand=2131362080;
        public static final int createhome=2131362077;
        public static final int deleteDevice=2131362118;
        public static final int devicelist=2131362079;
        public static final int devicessid=2131362116;
        public static final int dianliang=2131362152;
        public static final int dudian=2131362153;
        public static final int eco=2131362095;
        public static final int edit_send=2131362144;
        public static final int eighthot=2131362101;
        public static final int emailaddr=2131362105;
        public static final int findPassword=2131362111;
        public static final int getbin=2131362142;
        public static final int getcontent=2131362141;
        public static final int gethomelist=2131362078;
        public static final int getloginid=2131362073;
        public static final int gettoken=2131362039;
        public static final int humi=2131362102;
        public static final int icon=2131362107;
        public static final int jiaozheng=2131362147;
        public static final int leftbutton=2131362061;
        public static final int leftright=2131362098;
        public static final int light=2131362103;
        public static final int login=2131362074;
        public static final int loginlayout=2131361925;
        public static final int logout=2131361974;
        public static final int lvwang=2131362099;
        public static final int main_text=2131362060;
        public static final int mode=2131362090;
        public static final int modifydeviceinfo=2131362137;
        public static final int modifyuserinfo=2131362136;
        public static final int mresponse=2131362038;
        public static final int msn=2131362119;
        public static final int mysn=2131362112;
        public static final int newpassword=2131362109;
        public static final int oldPassword=2131362108;
        public static final int password=2131361822;
        public static final int powerstatus=2131362089;
        public static final int powerstatusquery=2131362084;
        public static final int powerzero=2131362085;
        public static final int protocol=2131362088;
        public static final int qingling=2131362146;
        public static final int query=2131362081;
        public static final int queryability=2131362140;
        public static final int queryappoint=2131362125;
        public static final int queryb5=2131362104;
        public static final int querycurve=2131362120;
        public static final int queryelec=2131362124;
        public static final int queryfunc=2131362139;
        public static final int queryt1=2131362131;
        public static final int querytime=2131362082;
        public static final int refreshsession=2131362076;
        public static final int register=2131362007;
        public static final int reply=2131362087;
        public static final int response=2131361987;
        public static final int rightbutton=2131362062;
        public static final int scanap=2131362114;
        public static final int scrollView1=2131362040;
        public static final int send=2131362086;
        public static final int setnetwork=2131362157;
        public static final int setpower=2131362145;
        public static final int sncode=2131362041;
        public static final int ssid=2131362044;
        public static final int startappoint=2131362128;
        public static final int startcurve=2131362122;
        public static final int status=2131361928;
        public static final int stopappoint=2131362129;
        public static final int stopcurve=2131362123;
        public static final int superfan=2131362096;
        public static final int temperature=2131362092;
        public static final int testbtn=2131362006;
        public static final int time1=2131362154;
        public static final int time3=2131362156;
        public static final int timeLimit=2131362155;
        public static final int timeroff=2131362093;
        public static final int timeron=2131362094;
        public static final int title=2131362059;
        public static final int udp=2131362008;
        public static final int unit=2131362100;
        public static final int update=2131362135;
        public static final int updateappoint=2131362127;
        public static final int updatecurve=2131362121;
        public static final int updatet1=2131362133;
        public static final int updown=2131362097;
        public static final int uploadpic=2131362138;
        public static final int userinfo=2131362075;
        public static final int username=2131361921;
        public static final int windspeed=2131362091;
        public static final int yunxingmoshi=2131362149;
        public static final int zongdianliang=2131362150;
    }
    public static final class layout {
        public static final int activity_humi=2130903054;
        public static final int activity_main=2130903058;
        public static final int activity_test=2130903069;
        public static final int bind_device=2130903074;
        public static final int dialog_need_check=2130903081;
        public static final int layout_commandtest=2130903084;
        public static final int layout_dehumicommandtest=2130903085;
        public static final int layout_humicommandtest=2130903086;
        public static final int layout_networktest=2130903087;
        public static final int layout_writeeeprom=2130903088;
        public static final int layoutb5=2130903089;
        public static final int main=2130903090;
    }
    public static final class menu {
        public static final int main=2131427328;
    }
    public static final class string {
        public static final int action_settings=2131099787;
        public static final int app_name=2131099920;
        public static final int hello_world=2131099805;
        public static final int toast_air_not_support=2131099941;
    }
    public static final class style {
        public static final int AppBaseTheme=2131165184;
        public static final int AppTheme=2131165185;
        public static final int mtext=2131165192;
    }
}
