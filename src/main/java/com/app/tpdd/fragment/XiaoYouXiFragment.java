/*
 * Shows a grid of tool and game entries and opens the matching screen when one is tapped. The url
 * and title arrays are parallel: the adapter draws title[i] in cell i, and the click listener
 * reads url[i] (or title[i]) at the same position to pick a target. A url entry is a web address,
 * a marker text that selects a dedicated activity, or an asset folder name that is turned into a
 * local page path. The inflated root is kept in a field, so the grid and its listener are set up
 * once per fragment instance.
 */
package com.app.tpdd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.mylibrary.caige.music.CaigeActivity;
import com.app.tpdd.R;
import com.app.tpdd.activity.MyUtilWebActivity;
import com.app.tpdd.activity.MyUtilWebFullActivity;
import com.app.tpdd.activity.SearchRingActivity;
import com.app.tpdd.activity.SougoudoutuwebActivity;
import com.app.tpdd.activity.SplashActivity;
import com.app.tpdd.activity.SuijiEnglishActivity;
import com.app.tpdd.activity.SuijiTextActivity;
import com.app.tpdd.activity.YitusoutuwebActivity;
import com.app.tpdd.androidbizhi.activity.TouXiangFenleiActivity;
import com.app.tpdd.apk.ApkActivity;
import com.app.tpdd.ringxx.activity.MainRingXXActivity;
import com.app.tpdd.toutiaoad.TTInsertAD;
import com.app.tpdd.utils.TimeControlUtils;

public class XiaoYouXiFragment extends Fragment implements View.OnClickListener
{
   
/**
 * Root view, kept across onCreateView calls so that inflation and grid setup happen only the first
 * time the view is created.
 */
View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view == null)
        {
            view = inflater.inflate(R.layout.youxi_activity, container, false);
            // This call must come after the inflate above, because initTitleUI looks up the grid
            // through the view field.
            initTitleUI();
        }
        return view;
    }
    private void initTitleUI()
    {
        GridView gride = view.findViewById(R.id.gride);
        gride.setAdapter(new MyAdapter());
        // The target depends only on the tapped position; the adapter's getItem and getItemId are
        // not consulted here.
        gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When this check returns true, a short toast is shown and nothing is opened.
                if (TimeControlUtils.isSetWifiProxy(getActivity()))
                {
                    Toast.makeText(getActivity(),"当前网络异常！！",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks run in order and use substring matching, so any entry containing http
                // goes to the web screen before any marker text is tried; reordering branches can
                // change which screen a cell opens.
                if (url[position].contains("http"))
                {
                     Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                     intent.putExtra("web",url[position]);
                     startActivity(intent);
                }
                else if (url[position].contains("铃声搜索"))
                {
                    Intent intent = new Intent(getActivity(), SearchRingActivity.class);
                    startActivity(intent);
                }
                else  if (url[position].contains("头像大全"))
                {
                    Intent intent = new Intent(getActivity(), TouXiangFenleiActivity.class);
                    startActivity(intent);
                }
                else  if (url[position].contains("猜歌名游戏"))
                {
                    // The ad load only happens when the splash flag is set; the game screen opens
                    // either way.
                    if (SplashActivity.istime)
                      TTInsertAD.loadInsertAD(getActivity());

                    Intent intent = new Intent(getActivity(), CaigeActivity.class);
                    startActivity(intent);
                }
                else
                    if (url[position].contains("央视节目大全"))
                    {
                        // Starts the full-screen web screen without any extra, unlike the http
                        // branch, which passes the address under the web key.
                        Intent intent = new Intent(getActivity(), MyUtilWebFullActivity.class);
                        startActivity(intent);
                    }
               else if (url[position].contains("铃声大全"))
               {
                   Intent intent = new Intent(getActivity(), MainRingXXActivity.class);
                   startActivity(intent);
               }
                else if (title[position].contains("以图搜图"))
                {
                    // This branch and the next one match on title rather than url; at those
                    // positions both arrays hold the same text, so the result is the same.
                    Intent intent = new Intent(getActivity(), YitusoutuwebActivity.class);
                    startActivity(intent);
                }
                else if (title[position].contains("斗图表情"))
                {
                    Intent intent = new Intent(getActivity(), SougoudoutuwebActivity.class);
                    startActivity(intent);
                }
               else
               if (url[position].contains("随机一句"))
               {
                   Intent intent = new Intent(getActivity(), SuijiTextActivity.class);
                   startActivity(intent);
               }
               else  if (url[position].contains("每日励志英语"))
               {
                   Intent intent = new Intent(getActivity(), SuijiEnglishActivity.class);
                   startActivity(intent);
               }
               else  if (url[position].contains("APK提取器"))
               {
                   Intent intent = new Intent(getActivity(), ApkActivity.class);
                   startActivity(intent);
               }
                else
                {
                    // 其余条目是 assets 中的本地网页小游戏
                    Intent intent = new Intent(getActivity(), MyUtilWebActivity.class);
                    // Entries that reach this branch are asset folder names. For position 30, url
                    // holds 0hh1, so the page loaded is url1 followed by 0hh1/index.html.
                    intent.putExtra("web",url1+url[position]+"/index.html");
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Base path for the local pages; it ends in a slash because folder names are appended to it
     * directly.
     */
    String url1="file:///android_asset/a/";

   /**
    * Each element drives one grid cell, and the order must match title exactly; both arrays have
    * 80 entries. getCount takes its size from this array, so a shorter title array would throw
    * when the last cells are drawn.
    */
   String[] url={"央视节目大全","铃声大全","头像大全","http://zgxq.sygjx.com/","http://web.sygjx.com/tool/jrrb/?bb=98","http://elsfk.sygjx.com/?bb=98","http://wzq.sygjx.com/?bb=98","https://u.ali213.net/games/runrabbit/index.html?game_code=585","https://u.ali213.net/games/happyxiaoxiaoxiao/index.html?game_code=190","https://u.ali213.net/games/multisquare/index.html?game_code=833","https://fanyi.sogou.com/text?keyword=%E8%AE%A9%E6%97%B6%E5%85%89%E6%9C%89%E5%8A%9B%E9%87%8F&transfrom=auto&transto=en&model=general","铃声搜索","猜歌名游戏","以图搜图","斗图表情",
           "http://bbwyzz.sygjx.com/?bb=105","http://zjyy.sygjx.com/?bb=105","http://jyykc.sygjx.com/?bb=105","http://web.sygjx.com/tool/gbkjq/#/","https://u.ali213.net/games/erzhan/index.html?game_code=877","https://www.zybang.com/static/question/m-calculator/m-calculator.html","https://toolwa.com/magic-keyboard/","http://bzy.sygjx.com/",
           "http://nmq.sygjx.com/","https://www.8zt.cc/","http://iring.diyring.cc/friendv2/YOUR_DIYRING_ID#/","随机一句","每日励志英语","APK提取器","https://hanyu.baidu.com/sentence/search?wd=%E6%96%B0%E5%B9%B4%E7%A5%9D%E7%A6%8F%E8%AF%AD&ret_type=blessing-multi",
           "0hh1","2048","baohuduixin","daoshuri","dianjita","dianzimuyu","doumao","duobixiaoqiu","ershisijieqi","feijiduobizhangai","fuhaodaquan","gaitalou","guichuzifushengcheng","guoqiao","hanshuhuitu","heibaiqi","heidongmoniqi","jianfengchazhen","jiaotongbiaozhi","jiazigu","jiehunjinianri",
           "jinniandeshijianjindu","jintianchishenme","jinzhizhuanhuan","konglongkuaipao","lishichaodai","liutimoniqi","logoshengcheng","mofang","qichebiaozhidaquan","qiejimu","qinqichenghujisuan","secaiminganduceshi","shijiegeguoshoudu","shilijiance","shitoujiandaobu","shizhongdaquan","shuzihuarongdao",
           "suijimimashengchengqi","tanchishe","wenbenchayibijiao","xiangsuniao","xuanzhuanliubianxing","yanhuamoniqi","yigedoubunengsi","yuansuzhouqibiao","zhipaijiyiyouxi","zhitouzi","zishutongji","zuiqiangyanli"};

   /**
    * Labels shown in the grid, index-aligned with url.
    */
   String[] title={"央视节目大全","铃声大全","头像大全","中国象棋","今日热榜","俄罗斯方块","五子棋","奔跑吧兔子","开心消消乐","多重方块来消","搜狗翻译","铃声搜索",
           "猜歌名游戏","以图搜图","斗图表情","表白网页制作","指尖音乐","解压遥控车","工兵扛军旗","飞机大战","智能计算器","魔法键盘","白噪音","匿名墙","毒鸡汤","铃声下载","随机一句","每日励志英语","APK提取器",
           "节日祝福语","0HH1","2048","保护核心","倒数日","电吉他","电子木鱼","逗猫","躲避小球","二十四节气","飞机躲避障碍","符号大全","盖塔楼","鬼畜字符生成器","过桥","函数图像绘制工具","黑白棋",
           "黑洞模拟器","见缝插针","交通标志","架子鼓","结婚纪念日","今年的时间进度","今天吃啥","进制转换","恐龙快跑","历史朝代","流体模拟器",
           "Logo生成","魔方","汽车标志大全","切积木","亲戚称呼计算","色彩敏感度测试","世界各国首都","视力检测","石头剪刀布","时钟大全","数字华容道",
           "随机密码生成器","贪吃蛇","文本差异对比","像素鸟","旋转六边形","烟花模拟器","一个都不能死","元素周期表","纸牌记忆游戏",
           "掷骰子","字数统计","最强眼力"};
    //创建一个 MyAdapter 类继承自 BaseAdapter
    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            //把数组的长度传给适配器
            return url.length;
        }
        @Override
        public Object getItem(int i)
        {
            // Returning null has no effect here, because neither getView nor the click listener
            // asks the adapter for items.
            return null;
        }
        @Override
        public long getItemId(int i)
        {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view;//用于存储条目布局 layout_youxi
            ViewHoder holder;
            // A recycled row already carries its holder in the tag, so only new rows are inflated
            // and searched for the text view.
            if (convertView == null)
            {
                holder = new ViewHoder();
                //载入条目布局
                view = getLayoutInflater().inflate(R.layout.layout_youxi, null);
                //找到 View 下的 text 控件并且赋值给 tv_item 对象
                holder.tv_item = (TextView) view.findViewById(R.id.text);
                //把 holder 放到这个 View 里面去
                view.setTag(holder);
            }
            else
            {
                //如果 convertView 不为空，就复用原来的视图
                view = convertView;
                holder = (ViewHoder) view.getTag();
            }
            //设置要改变的值
            holder.tv_item.setText(title[position]);
            return view;
        }
        //创建一个ViewHoder视图
        class ViewHoder
        {
            TextView tv_item;
        }
    }
    @Override
    public void onClick(View v) {
           // Both listed ids lead to an empty break, so a click on either does nothing.
           switch (v.getId())
           {
               case R.id.iv_back:

               break;
               case R.id.tv_share:
               break;
           }
    }
}
