package com.example.mideaoem;

public final class R {
    public static final class color {
        public static final int BLACK=0x7f090000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020083;
        public static final int shape_background_round=0x7f0200bb;
    }
    public static final class id {
        public static final int action_settings=0x7f0a019b;
        public static final int addappoint=0x7f0a014e;
        public static final int addt1=0x7f0a0154;
        public static final int aplist=0x7f0a00fb;
        public static final int appassword=0x7f0a0143;
        public static final int baifenbi=0x7f0a0167;
        public static final int bfive=0x7f0a0123;
        public static final int bind=0x7f0a00fd;
        public static final int binddevice=0x7f0a0145;
        public static final int bintext=0x7f0a015f;
        public static final int buchang=0x7f0a0164;
        public static final int cancel=0x7f0a00fe;
        public static final int changePassword=0x7f0a013e;
        public static final int check=0x7f0a0040;
        public static final int checkdetails=0x7f0a0152;
        public static final int checkdevice=0x7f0a0141;
        public static final int checkemail=0x7f0a013a;
        public static final int checkforupdate=0x7f0a0156;
        public static final int checksn=0x7f0a00fa;
        public static final int command=0x7f0a0086;
        public static final int createcmd=0x7f0a0087;
        public static final int createcommand=0x7f0a0120;
        public static final int createhome=0x7f0a011d;
        public static final int deleteDevice=0x7f0a0146;
        public static final int devicelist=0x7f0a011f;
        public static final int devicessid=0x7f0a0144;
        public static final int dianliang=0x7f0a0168;
        public static final int dudian=0x7f0a0169;
        public static final int eco=0x7f0a012f;
        public static final int edit_send=0x7f0a0160;
        public static final int eighthot=0x7f0a0135;
        public static final int emailaddr=0x7f0a0139;
        public static final int findPassword=0x7f0a013f;
        public static final int getbin=0x7f0a015e;
        public static final int getcontent=0x7f0a015d;
        public static final int gethomelist=0x7f0a011e;
        public static final int getloginid=0x7f0a0119;
        public static final int gettoken=0x7f0a00f7;
        public static final int humi=0x7f0a0136;
        public static final int icon=0x7f0a013b;
        public static final int jiaozheng=0x7f0a0163;
        public static final int leftbutton=0x7f0a010d;
        public static final int leftright=0x7f0a0132;
        public static final int light=0x7f0a0137;
        public static final int login=0x7f0a011a;
        public static final int loginlayout=0x7f0a0085;
        public static final int logout=0x7f0a00b6;
        public static final int lvwang=0x7f0a0133;
        public static final int main_text=0x7f0a010c;
        public static final int mode=0x7f0a012a;
        public static final int modifydeviceinfo=0x7f0a0159;
        public static final int modifyuserinfo=0x7f0a0158;
        public static final int mresponse=0x7f0a00f6;
        public static final int msn=0x7f0a0147;
        public static final int mysn=0x7f0a0140;
        public static final int newpassword=0x7f0a013d;
        public static final int oldPassword=0x7f0a013c;
        public static final int password=0x7f0a001e;
        public static final int powerstatus=0x7f0a0129;
        public static final int powerstatusquery=0x7f0a0124;
        public static final int powerzero=0x7f0a0125;
        public static final int protocol=0x7f0a0128;
        public static final int qingling=0x7f0a0162;
        public static final int query=0x7f0a0121;
        public static final int queryability=0x7f0a015c;
        public static final int queryappoint=0x7f0a014d;
        public static final int queryb5=0x7f0a0138;
        public static final int querycurve=0x7f0a0148;
        public static final int queryelec=0x7f0a014c;
        public static final int queryfunc=0x7f0a015b;
        public static final int queryt1=0x7f0a0153;
        public static final int querytime=0x7f0a0122;
        public static final int refreshsession=0x7f0a011c;
        public static final int register=0x7f0a00d7;
        public static final int reply=0x7f0a0127;
        public static final int response=0x7f0a00c3;
        public static final int rightbutton=0x7f0a010e;
        public static final int scanap=0x7f0a0142;
        public static final int scrollView1=0x7f0a00f8;
        public static final int send=0x7f0a0126;
        public static final int setnetwork=0x7f0a016d;
        public static final int setpower=0x7f0a0161;
        public static final int sleep=0x7f0a0072;
        public static final int sncode=0x7f0a00f9;
        public static final int ssid=0x7f0a00fc;
        public static final int startappoint=0x7f0a0150;
        public static final int startcurve=0x7f0a014a;
        public static final int status=0x7f0a0088;
        public static final int stopappoint=0x7f0a0151;
        public static final int stopcurve=0x7f0a014b;
        public static final int superfan=0x7f0a0130;
        public static final int temperature=0x7f0a012c;
        public static final int testbtn=0x7f0a00d6;
        public static final int time1=0x7f0a016a;
        public static final int time3=0x7f0a016c;
        public static final int timeLimit=0x7f0a016b;
        public static final int timeroff=0x7f0a012d;
        public static final int timeron=0x7f0a012e;
        public static final int title=0x7f0a010b;
        public static final int udp=0x7f0a00d8;
        public static final int unit=0x7f0a0134;
        public static final int update=0x7f0a0157;
        public static final int updateappoint=0x7f0a014f;
        public static final int updatecurve=0x7f0a0149;
        public static final int updatet1=0x7f0a0155;
        public static final int updown=0x7f0a0131;
        public static final int uploadpic=0x7f0a015a;
        public static final int userinfo=0x7f0a011b;
        public static final int username=0x7f0a0081;
        public static final int windspeed=0x7f0a012b;
        public static final int yunxingmoshi=0x7f0a0165;
        public static final int zongdianliang=0x7f0a0166;
        public static final int testpost=0x7f0a01a0;
        public static final int sendcommand=0x7f0a01a1;
        public static final int eeprom=0x7f0a01a2;
        public static final int feelown=0x7f0a01a3;
        public static final int savepower=0x7f0a01a4;
        public static final int strong=0x7f0a01a5;
        public static final int wisewind=0x7f0a01a6;
        public static final int shengdian=0x7f0a01a7;
        public static final int ring=0x7f0a01a8;
        public static final int sendcmdhumi=0x7f0a01a9;
        public static final int sendcmddehumi=0x7f0a01aa;
    }
    public static final class layout {
        public static final int activity_humi=0x7f03000e;
        public static final int activity_main=0x7f030012;
        public static final int activity_test=0x7f03001d;
        public static final int bind_device=0x7f030022;
        public static final int dialog_need_check=0x7f030029;
        public static final int layout_commandtest=0x7f03002c;
        public static final int layout_dehumicommandtest=0x7f03002d;
        public static final int layout_humicommandtest=0x7f03002e;
        public static final int layout_networktest=0x7f03002f;
        public static final int layout_writeeeprom=0x7f030030;
        public static final int layoutb5=0x7f030031;
        public static final int main=0x7f030032;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class string {
        public static final int action_settings=0x7f06008b;
        public static final int app_name=0x7f060110;
        public static final int hello_world=0x7f06009d;
        public static final int toast_air_not_support=0x7f060125;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int mtext=0x7f070008;
    }
}
