/*
 * Holds one shared set of app-wide switches, ad unit identifiers, address strings and
 * comma-separated name lists, reached through getSplashModle. That method builds the object on its
 * first call and returns the same instance afterwards, so a setter called anywhere changes what
 * every later getter on that instance returns. Every field except arr is a String with a preset
 * default, and arr stays null until setArr runs. No method interprets the values; each accessor
 * only reads or writes one field, so any parsing, splitting or comparing happens in the caller.
 */
package com.app.tpdd.modle;

import java.util.List;

public class SplashModle {

    /**
     * The shared instance. The class keeps the implicit public constructor, so an object made with
     * new is separate, and its setters do not reach the instance returned by getSplashModle.
     */
    private static SplashModle instance;

    /**
     * Creates the instance on the first call, when the field is still null, and returns that same
     * reference on every later call.
     */
    public static SplashModle getSplashModle() {
        if (instance == null) {
            instance = new SplashModle();
        }
        return instance;
    }


    /**
     * These switches start as the text "0" and are kept as strings, so the class never reads them
     * as booleans; any on/off test is a string comparison done by the caller.
     */
    private String openall = "0";
    private String openaddm = "0";
    private String openadbb = "0";
    private String openadurl = "0";
    /**
     * Ad identifier strings follow in groups. The Q-suffixed group mirrors the plain appid to
     * nativestxw group one to one, and each field has its own getter and setter.
     */
    private String csjappid = "YOUR_CSJ_APP_ID";
    private String csjbannerid = "YOUR_CSJ_BANNER_ID";
    private String csjbanneridp = "YOUR_CSJ_BANNER_ID_P";
    private String csjinterid = "YOUR_CSJ_INTER_ID";
    private String csjinteridkp = "YOUR_CSJ_INTER_ID_KP";
    private String appid = "YOUR_APP_ID";
    private String bannerid = "YOUR_BANNER_ID";
    private String splashid = "YOUR_SPLASH_ID";
    private String interid = "YOUR_INTER_ID";
    private String nativedtkp = "YOUR_NATIVE_DTKP_ID";
    private String nativedtnr = "YOUR_NATIVE_DTNR_ID";
    private String nativestxw = "YOUR_NATIVE_STXW_ID";
    private String appidQ = "YOUR_APP_ID_Q";
    private String banneridQ = "YOUR_BANNER_ID_Q";
    private String splashidQ = "YOUR_SPLASH_ID_Q";
    private String interidQ = "YOUR_INTER_ID_Q";
    private String nativedtkpQ = "YOUR_NATIVE_DTKP_ID_Q";
    private String nativedtnrQ = "YOUR_NATIVE_DTNR_ID_Q";
    private String nativestxwQ = "YOUR_NATIVE_STXW_ID_Q";
    private String opena = "0";
    private String openb = "0";
    private String openc = "0";
    private String opend = "0";
    private String opene = "0";
    private String openf = "0";
    private String openi = "0";
    /**
     * Three address fields share the same default text but are set independently, so changing one
     * leaves the others at the default.
     */
    private String adurldm = "http://app.dict.baidu.com/dictapp/game/game5";
    private String adurlbb = "http://app.dict.baidu.com/dictapp/game/game5";
    private String adurl = "http://app.dict.baidu.com/dictapp/game/game5";
    private String gzhurl = "https://storage.example/webtab/tpdqtabweb.TXT";
    /**
     * Starts as the word close rather than a digit, so in its default form it is not a 0/1 switch
     * like the open fields.
     */
    private String downad = "close";
    /**
     * Numbers held as text, so a caller needing an int must parse them and handle a value that is
     * not numeric.
     */
    private String interidnum = "25";
    private String nativeadnum = "1";
    private String marketgood = "allclose";
    /**
     * Comma-separated lowercase lists with no spaces, so splitting on a comma yields clean
     * entries. This list and the next two hold identical text but are independent fields.
     */
    private String closenativead = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String closebannerad = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String splautorun = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    /**
     * These two lists are identical to each other and are a shorter subset of the three lists
     * above; each field is set on its own.
     */
    private String closespashad = "google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    private String closespashnativead = "google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
    /**
     * Mixes a leading numeric entry with names in one comma list, so a reader splitting it must
     * handle both kinds of entry.
     */
    private String version = "1757,huawei,honor,vivo,xiaomi,redmi";
    private String timectl = "300";

    /**
     * Entries carry stray spaces around the commas, so splitting on a comma alone yields items
     * like " fujian" and "beijing "; callers must trim before comparing.
     */
    private String opencity = " fujian,beijing ,shanghai ,guangzhou ,shenzhen ,dongguang ,suzhou ,langfang, chengdu, sichuan ,chongqing ,hangzhou ,nanjing ,wuhan, xian ,tianjin";

    public String getOpenacity() {
        return opencity;

    }

    public void setOpencity(String v) {
        opencity = v;
    }

    public String geTtimectl() {
        return timectl;
    }

    public void setTimectl(String f) {
        timectl = f;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String f) {
        version = f;
    }

    public String getClosespashad() {
        return closespashad;
    }

    public void setClosespashad(String f) {
        closespashad = f;
    }

    public String getClosespashnativead() {
        return closespashnativead;
    }

    public void setClosespashnativead(String f) {
        closespashnativead = f;
    }

    public String getSplautorun() {
        return splautorun;
    }

    public void setSplautorun(String f) {
        splautorun = f;
    }

    public String getClosenativead() {
        return closenativead;
    }

    public void setClosenativead(String f) {
        closenativead = f;
    }

    public String getClosebannerad() {
        return closebannerad;
    }

    public void setClosebannerad(String f) {
        closebannerad = f;
    }

    public String getInteridnum() {
        return interidnum;
    }

    public void setInteridnum(String f) {
        interidnum = f;
    }

    public String getNativeadnum() {
        return nativeadnum;
    }

    public void setNativeadnum(String f) {
        nativeadnum = f;
    }

    public String getMarketgood() {
        return marketgood;
    }

    public void setMarketgood(String f) {
        marketgood = f;
    }

    /**
     * The accessor names differ from the field name: getOpenDownad and setOpenDownad read and
     * write downad.
     */
    public String getOpenDownad() {
        return downad;
    }

    public void setOpenDownad(String f) {
        downad = f;
    }

    public String getOpenall() {
        return openall;
    }

    public void setOpenall(String f) {
        openall = f;
    }

    public String getOpenaddm() {
        return openaddm;
    }

    public void setOpenaddm(String f) {
        openaddm = f;
    }

    public String getOpenadbb() {
        return openadbb;
    }

    public void setOpenadbb(String f) {
        openadbb = f;
    }

    public String getOpenadurl() {
        return openadurl;
    }

    public void setOpenadurl(String f) {
        openadurl = f;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String f) {
        appid = f;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String f) {
        bannerid = f;
    }

    public String getSplashid() {
        return splashid;
    }

    public void setSplashid(String f) {
        splashid = f;
    }

    public String getInterid() {
        return interid;
    }

    public void setInterid(String f) {
        interid = f;
    }

    public String getNativedtkp() {
        return nativedtkp;
    }

    public void setNativedtkp(String f) {
        nativedtkp = f;
    }

    public String getNativedtnr() {
        return nativedtnr;
    }

    public void setNativedtnr(String f) {
        nativedtnr = f;
    }

    public String getNativestxw() {
        return nativestxw;
    }

    public void setNativestxw(String f) {
        nativestxw = f;
    }

    public String getAppidQ() {
        return appidQ;
    }

    public void setAppidQ(String f) {
        appidQ = f;
    }

    public String getBanneridQ() {
        return banneridQ;
    }

    public void setBanneridQ(String f) {
        banneridQ = f;
    }

    public String getSplashidQ() {
        return splashidQ;
    }

    public void setSplashidQ(String f) {
        splashidQ = f;
    }

    public String getInteridQ() {
        return interidQ;
    }

    public void setInteridQ(String f) {
        interidQ = f;
    }

    public String getNativedtkpQ() {
        return nativedtkpQ;
    }

    public void setNativedtkpQ(String f) {
        nativedtkpQ = f;
    }

    public String getNativedtnrQ() {
        return nativedtnrQ;
    }

    public void setNativedtnrQ(String f) {
        nativedtnrQ = f;
    }

    public String getNativestxwQ() {
        return nativestxwQ;
    }

    public void setNativestxwQ(String f) {
        nativestxwQ = f;
    }

    public String getOpena() {
        return opena;
    }

    public void setOpena(String f) {
        opena = f;
    }

    public String getOpenb() {
        return openb;
    }

    public void setOpenb(String f) {
        openb = f;
    }

    public String getOpenc() {
        return openc;
    }

    public void setOpenc(String f) {
        openc = f;
    }

    public String getOpend() {
        return opend;
    }

    public void setOpend(String f) {
        opend = f;
    }

    public String getOpene() {
        return opene;
    }

    public void setOpene(String f) {
        opene = f;
    }

    public String getOpenf() {
        return openf;
    }

    public void setOpenf(String f) {
        openf = f;
    }

    public String getOpeni() {
        return openi;
    }

    public void setOpeni(String f) {
        openi = f;
    }

    public String getAdurldm() {
        return adurldm;
    }

    public void setAdurldm(String f) {
        adurldm = f;
    }

    public String getAdurlbb() {
        return adurlbb;
    }

    public void setAdurlbb(String f) {
        adurlbb = f;
    }

    public String getAdurl() {
        return adurl;
    }

    public void setAdurl(String f) {
        adurl = f;
    }

    public String getGzhurl() {
        return gzhurl;
    }

    public void setGzhurl(String f) {
        gzhurl = f;
    }


    /**
     * The only non-String field and the only one without a default, so getArr returns null until
     * setArr stores a list. The setter keeps the caller's list reference rather than a copy.
     */
    private List<Integer> arr;

    public List<Integer> getArr() {
        return arr;
    }

    public void setArr(List<Integer> lv) {
        arr = lv;
    }

    /**
     * The csj accessors are grouped here, apart from the others, but work the same way: each reads
     * or writes one field with no checks.
     */
    public void setCsjappid(String csjappid) {
        this.csjappid = csjappid;
    }

    public void setCsjbannerid(String csjbannerid) {
        this.csjbannerid = csjbannerid;
    }

    public void setCsjbanneridp(String csjbanneridp) {
        this.csjbanneridp = csjbanneridp;
    }

    public void setCsjinterid(String csjinterid) {
        this.csjinterid = csjinterid;
    }

    public void setCsjinteridkp(String csjinteridkp) {
        this.csjinteridkp = csjinteridkp;
    }

    public String getCsjappid() {
        return csjappid;
    }

    public String getCsjbannerid() {
        return csjbannerid;
    }

    public String getCsjbanneridp() {
        return csjbanneridp;
    }

    public String getCsjinterid() {
        return csjinterid;
    }

    public String getCsjinteridkp() {
        return csjinteridkp;
    }

}
