/*
 * Collects the bank-account step of enterprise real-name authentication and submits it together
 * with company data handed over from the previous screen. onCreate copies the company fields and
 * four image path arrays from the intent extras, and loads the cached multilevel area list.
 * Tapping the bank row fetches banks from the server and opens a one-level picker, while tapping
 * the area row builds a three-level picker from the cached areas. Submit checks five inputs,
 * uploads the four images keyed by content MD5, maps the returned values back by MD5, then posts
 * every field with Cons.token. The loading dialog opened before each request is closed through the
 * handler's message 10.
 */
package com.galnevex.jfcrowdfunding.activity.me.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.galnevex.baselibrary.base.BaseResponse;
import com.galnevex.baselibrary.base.LibApplication;
import com.galnevex.baselibrary.base.eventbus.MessageEvent;
import com.galnevex.baselibrary.cons.Cons;
import com.galnevex.baselibrary.dialog.rxdialogutil.txdialogtool.RxDialogToolCustom;
import com.galnevex.baselibrary.dialog.xpopupdialogutil.CustomDialogUtil;
import com.galnevex.baselibrary.http.HLHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.GsonUtil;
import com.galnevex.baselibrary.utils.normalutils.HelpUtil;
import com.galnevex.baselibrary.utils.normalutils.LogUtil;
import com.galnevex.baselibrary.utils.normalutils.SPUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.AbstarctGenericityHttpUtils;
import com.galnevex.baselibrary.utils.normalutils.httputil.uploadmore.UploadMoreResponse;
import com.galnevex.jfcrowdfunding.R;
import com.galnevex.jfcrowdfunding.activity.me.SettingsActivity;
import com.galnevex.jfcrowdfunding.base.BaseActivity;
import com.galnevex.jfcrowdfunding.bean.me.BankListResponse;
import com.galnevex.jfcrowdfunding.bean.me.setting.MultilevelListResponse;
import com.vondear.rxtool.RxEncryptTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：个人——设置——实名认证-企业第二页
 */
public class AuthenticationEnterpriseTwoActivity extends BaseActivity implements View.OnClickListener
{
    private EditText mEdtAccountName;
    private TextView mTvBankName;
    private LinearLayout mLlChooseBank;
    private EditText mEdtBankAccount;
    private TextView mTvAreaInfo;
    private LinearLayout mLlChooseArea;
    private EditText mEdtBranchName;
    private Button mBtnSubmit;

    /**
     * Only the plain text fields below are filled from the extras; businessLicense and the three
     * agent image/letter fields are filled later from the upload response, not from the intent.
     */
    private String name;//公司名称
    private String unifiedSocialCreditCode;//公司统一社会信用代码
    private String legalPersonName;//公司法人姓名
    private String businessLicense;//营业执照
    private String introduce;//公司简介
    private String address;//公司地址
    private String phone;//公司电话
    private String website;//公司网站
    private String agentName;//代办人姓名
    private String agentIDCardNo;//代办人身份证号
    private String agentIDCardFrontImage;//代办人身份证正面
    private String agentIDCardBackImage;//代办人身份证反面
    private String authorizationLetter;/**授权书*/

    Context context;
    /**
     * Captured from the views on each submit tap, so they always reflect the latest input.
     */
    private String bankAccountName;
    private String bankName;
    private String bankAccount;
    private String areaInfo;
    private String bankBranchName;
    /**
     * One-element path arrays are defaults only; onCreate replaces them with the arrays from the
     * extras, and submit reads element 0 of each.
     */
    private String[] bussinessFilePate = new String[1];
    /**
     * Set only inside the bank picker's selection callback, so it stays null until a bank is
     * chosen.
     */
    private String openingBankId;
    /**
     * provinceCode and cityCode are set only by the area picker; cityCode becomes an empty string
     * when the chosen province has no cities.
     */
    private String provinceCode;
    private String cityCode;
    private String[] frontImageFilePath = new String[1];
    private String[] backImageFilePath = new String[1];
    private String[] letterFilePath = new String[1];
    /**
     * listBank and listBankName are kept in the same order, so a picker index selects both the
     * name and the matching id.
     */
    private List<BankListResponse.DataBean.ListBean> listBank = new ArrayList<>();//获取到的银行信息列表
    private List<String> listBankName = new ArrayList<>();//银行名称列表
    private List<MultilevelListResponse.DataBean.ListBean> listMultilevel=new ArrayList<>(); //获取到的多级地区信息列表
    /**
     * The three option lists are parallel: index i of options1Items matches options2Items.get(i)
     * and options3Items.get(i), as the picker expects.
     */
    private List<String> options1Items = new ArrayList<>();//一级菜单值列表
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//二级菜单值列表
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//三级城市地区值列表

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_enterprise_two);
        // Stored so that the anonymous network and picker callbacks can show toasts and dialogs.
        context=this;
        //接收传递过来的数据
        Bundle extras = getIntent().getExtras();
        // Without extras every company field stays null and the path arrays keep their single null
        // element.
        if (extras != null)
        {
            name= extras.getString("name");
            unifiedSocialCreditCode= extras.getString("unifiedSocialCreditCode");
            legalPersonName= extras.getString("legalPersonName");
            // The extra named businessLicense is a path array and goes into the path field, not
            // into the businessLicense string sent to the server.
            bussinessFilePate= extras.getStringArray("businessLicense");
            introduce= extras.getString("introduce");
            address= extras.getString("address");
            phone= extras.getString("phone");
            website= extras.getString("website");
            agentName= extras.getString("agentName");
            agentIDCardNo= extras.getString("agentIDCardNo");
            frontImageFilePath= extras.getStringArray("agentIDCardFrontImage");
            backImageFilePath= extras.getStringArray("agentIDCardBackImage");
            letterFilePath= extras.getStringArray("authorizationLetter");
        }
        showTitleNameAndBackArrow(getString(R.string.authentication_e_enterprise), true);

        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarColorInt(Color.WHITE)//状态栏的颜色
                .autoDarkModeEnable(true)//根据颜色判断是否需要将字体等反色
                .init();
    }

    /**
     * 初始化View
     */
    private void initView()
    {
        mEdtAccountName=(EditText)findViewById(R.id.edt_account_name);
        mTvBankName=(TextView)findViewById(R.id.tv_bank_name);
        mLlChooseBank=(LinearLayout)findViewById(R.id.ll_choose_bank);
        // All three clickable views share this activity as listener and are dispatched by view id
        // in onClick.
        mLlChooseBank.setOnClickListener(this);
        mEdtBankAccount=(EditText)findViewById(R.id.edt_bank_account);
        mTvAreaInfo=(TextView)findViewById(R.id.tv_area_info);
        mLlChooseArea=(LinearLayout)findViewById(R.id.ll_choose_area);
        mLlChooseArea.setOnClickListener(this);
        mEdtBranchName=(EditText)findViewById(R.id.edt_branch_name);
        mBtnSubmit=(Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        //获取多级地区列表
        getMultilevelList();
    }

    /**
     * 获取银行信息
     */
    public void getBankList()
    {
        //以方式1显示LOading框
        RxDialogToolCustom.loadingHttp(context,getString(R.string.dialog_loading));
        // The bank list request carries only the common base parameters from LibApplication.
        Map<String, String> baseMapList= LibApplication.getBaseMapList();
        new HLHttpUtils<BankListResponse>()
                .post(baseMapList, Cons.BANK_LIST())
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BankListResponse>()
                {
                    @Override
                    public void onSuccess(BankListResponse response)
                    {
                        // The loading dialog is closed before the data is checked, so it closes
                        // even when getData() is null.
                        handler.sendEmptyMessage(10);
                        if(response.getData()!=null)
                        {
                            insertData(response);
                        }
                    }

                    @Override
                    public void onFailure(String code,String msg)
                    {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context,msg);
                    }

                    @Override
                    public void result(String backMsg)
                    {
                    }
                });
    }

    /**
     * 插入获取到的银行信息数据
     * @param response
     */
    private void insertData(BankListResponse response)
    {
        //先清空银行名称列表
        listBankName.clear();
        //获取到的银行信息列表
        listBank=response.getData().getList();
        // Names are appended in server order, keeping position i aligned with listBank.get(i) for
        // the picker callback.
        for(int i=0;i<listBank.size();i++)
        {
            listBankName.add(listBank.get(i).getBankName());
        }
        //初始化选择银行picker
        initOptionsPickerBank();
    }

    /**
     * 获取多级地区列表
     */
    private void getMultilevelList()
    {
        //获取LocalData中的多级地址列表信息
        MultilevelListResponse response = GsonUtil.gsonToBean((String) SPUtils.get(context, "MultilevelListResponse", ""), MultilevelListResponse.class);
        // When nothing parses, listMultilevel stays empty and the area picker opens with no
        // options.
        if(response!=null)
        {
            insertData(response);
        }
    }

    /**
     * 插入获取到的多级地址列表信息
     * @param response
     */
    private void insertData(MultilevelListResponse response)
    {
        // The list is replaced rather than appended, so a repeated load does not duplicate
        // provinces.
        listMultilevel=response.getData().getList();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_submit:
              //数据准备
                bankAccountName=editTextContent(mEdtAccountName);
                bankName=textViewTextContent(mTvBankName);
                bankAccount=editTextContent(mEdtBankAccount);
                areaInfo=textViewTextContent(mTvAreaInfo);
                bankBranchName=editTextContent(mEdtBranchName);
              //输入内容的非空判断
                if(TextUtils.isEmpty(bankAccountName))
                {
                    HelpUtil.showToast(context,getString(R.string.authentication_e_account_hide));
                    return;
                }
                // This reads the text view that the bank picker fills, so it passes only after a
                // bank has been chosen or the view already holds text.
                if(TextUtils.isEmpty(bankName))
                {
                    HelpUtil.showToast(context,getString(R.string.authentication_e_opening_id_hide));
                    return;
                }
                if(TextUtils.isEmpty(bankAccount))
                {
                    HelpUtil.showToast(context,getString(R.string.authentication_e_bank_account_hide));
                    return;
                }
                if(TextUtils.isEmpty(areaInfo))
                {
                    HelpUtil.showToast(context,getString(R.string.authentication_e_province_code_hide));
                    return;
                }

                if(TextUtils.isEmpty(bankBranchName))
                {
                    HelpUtil.showToast(context,getString(R.string.authentication_e_branch_name_hide));
                    return;
                }
                //最后将要上传的图片文件上传
                String[] files=new String[]{bussinessFilePate[0],
                        frontImageFilePath[0],backImageFilePath[0],letterFilePath[0]};
                doUpLoadFile(files);
                break;
            case R.id.ll_choose_area:
                 //多级地区弹窗
                initOptionsPickerProvince(listMultilevel);
                break;
            case R.id.ll_choose_bank:
                //获取可选择的银行列表
                getBankList();
                break;
        }

    }

    /**
     * 初始化选择银行选择器
     */
    private void initOptionsPickerBank()
    {
        // Passing two empty lists makes the shared picker show a single column of bank names.
        CustomDialogUtil.showOptionsPickerSex(context,
                "",
                listBankName,
                new ArrayList<>(),
                new ArrayList<>(),
                new OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v)
                    {
                        //返回的分别是三个级别的选中位置
                        bankName = listBankName.get(options1);
                        //获取openingBankId
                        openingBankId = String.valueOf(listBank.get(options1).getId());
                        mTvBankName.setText(bankName);
                        LogUtil.e("AuthenticationEnterpriseTwoActivity+openingBankId=",openingBankId);
                    }
                });
    }

    /**
     * 初始化选择多级地区选择器
     */
    private void initOptionsPickerProvince(List<MultilevelListResponse.DataBean.ListBean> listMultilevel)
    {
        //选项1
        options1Items.clear();
        //选项2
        options2Items.clear();
        //选项3
        options3Items.clear();
        // For each province the city names and, per city, the region names are copied into nested
        // lists that mirror the response tree.
        for(int i=0;i<listMultilevel.size();i++)
        {
            //一级列表初始化
            options1Items.add(listMultilevel.get(i).getAreaName());
            //二级初始化
            ArrayList<String> list_temp=new ArrayList<>();
            //三级数据初始化
            ArrayList<ArrayList<String>> list_temp2=new ArrayList<>();
            for(int j=0;j<listMultilevel.get(i).getCityList().size();j++)
            {
                //二级数据插入
                list_temp.add(listMultilevel.get(i).getCityList().get(j).getAreaName());
                //三级数据初始化
                ArrayList<String> list_temp3=new ArrayList<>();
                for(int k=0;k<listMultilevel.get(i).getCityList().get(j).getRegionList().size();k++)
                {
                    //三级数据插入
                    list_temp3.add(listMultilevel.get(i).getCityList().get(j).getRegionList().get(k).getAreaName());
                }
                // A city with no regions still adds an empty list, so city and region indexes stay
                // aligned.
                list_temp2.add(list_temp3);
            }
            //二级菜单值列表
            options2Items.add(list_temp);
            //三级城市地区值列表
            options3Items.add(list_temp2);
        }
        //三级弹窗
        CustomDialogUtil.showOptionsPickerProvince(
                context,
                "",
                options1Items,
                options2Items,
                options3Items,
                2,
                new OnOptionsSelectListener()
                {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v)
                    {
                        //二级数据不为空，则显示一级和二级地区
                        if (listMultilevel.get(options1).getCityList().size() > 0)
                        {
                            // Names are joined without a separator: province "A" with city "B"
                            // displays as "AB"; the region column is never read here.
                            String tx = options1Items.get(options1) + options2Items.get(options1).get(options2);
                            mTvAreaInfo.setText(tx);
                            //城市编码取选中的二级地区的id
                            cityCode=listMultilevel.get(options1).getCityList().get(options2).getId();
                            provinceCode=listMultilevel.get(options1).getId();
                        }
                        else
                        {
                            // 二级地区的列表为空的时候，只显示一级地区
                            String tx= options1Items.get(options1);
                            mTvAreaInfo.setText(tx);
                            // The empty string replaces any city code left over from an earlier
                            // selection.
                            cityCode="";
                            provinceCode=listMultilevel.get(options1).getId();
                        }
                    }
                });
    }

    /**
     * 上传图片文件
     * @param files
     */
    private void doUpLoadFile(String[] files)
    {
        //以方式1显示LOading框
        RxDialogToolCustom.loadingHttp(context,getString(R.string.dialog_loading));
        // This loading dialog stays open through the upload and the certification request, and is
        // closed by either one's failure callback or the certification success callback.
        Map<String,String> filMap=new HashMap<>();
        //拼装传输的图片的参数
        String businessLicenseMD5= RxEncryptTool.encryptMD5File2String(new File(files[0]));
        String agentIDCardFrontImageMD5= RxEncryptTool.encryptMD5File2String(new File(files[1]));
        String agentIDCardBackImageMD5= RxEncryptTool.encryptMD5File2String(new File(files[2]));
        String authorizationLetterMD5= RxEncryptTool.encryptMD5File2String(new File(files[3]));
        // Keys are content hashes, so identical files collapse into one entry; the same image used
        // for front and back is uploaded once, and both fields then receive the same returned
        // value.
        for(String path:files)
        {
            String key= RxEncryptTool.encryptMD5File2String(new File(path));
            filMap.put(key,path);
        }
        new HLHttpUtils<UploadMoreResponse>()
                .uploadFiles(Cons.UPLOAD_MORE(),filMap, new AbstarctGenericityHttpUtils.CallBack<UploadMoreResponse>()
                {
                    @Override
                    public void onSuccess(UploadMoreResponse response)
                    {
                        // The returned map is assumed to use the same MD5 keys that were sent,
                        // paired with a value for each file.
                        Map<String,String> responseMap=response.getData();
                        //遍历Map组成key和value
                        List<String> keyList=new ArrayList<>();
                        List<String> valuesList=new ArrayList<>();
                        // Keys and values are copied into two parallel lists so that indexOf on a
                        // key gives the position of its value.
                        Set<Map.Entry<String, String>> entries = responseMap.entrySet();
                        for (Map.Entry<String, String> entry : entries)
                        {
                            keyList.add(entry.getKey());
                            valuesList.add(entry.getValue());
                        }
                        // A field whose hash is missing from the response keeps its earlier value,
                        // which is null on the first attempt.
                        if(keyList.contains(businessLicenseMD5))
                        {
                            int index=keyList.indexOf(businessLicenseMD5);
                            //营业执照
                            businessLicense=valuesList.get(index);
                        }
                        if(keyList.contains(agentIDCardFrontImageMD5))
                        {
                            int index=keyList.indexOf(agentIDCardFrontImageMD5);
                            //身份证正面
                            agentIDCardFrontImage=valuesList.get(index);
                        }
                        if(keyList.contains(agentIDCardBackImageMD5))
                        {
                            int index=keyList.indexOf(agentIDCardBackImageMD5);
                            //身份证反面
                            agentIDCardBackImage=valuesList.get(index);
                        }
                        if(keyList.contains(authorizationLetterMD5))
                        {
                            int index=keyList.indexOf(authorizationLetterMD5);
                            //授权书
                            authorizationLetter=valuesList.get(index);
                        }
                        //最后数据已经准备好，直接进行网络请求
                        doCompanyCertification(name,unifiedSocialCreditCode,legalPersonName,businessLicense,
                                introduce,address,phone,website,agentName,agentIDCardNo,agentIDCardFrontImage,
                                agentIDCardBackImage,authorizationLetter,bankAccountName,openingBankId,bankAccount,
                                bankBranchName,provinceCode,cityCode,Cons.token);

                    }

                    @Override
                    public void onFailure(String code, String msg)
                    {
                        // The upload failure closes the dialog itself because no certification
                        // request follows.
                        handler.sendEmptyMessage(10);
                        Log.e("AAA", "onFailure: ["+code+"]["+msg+"]");
                        //提示
                        HelpUtil.showToast(context,msg);

                    }

                    @Override
                    public void result(String backMsg)
                    {
                        Log.e("AAA", "uploadFile_result: "+backMsg);
                    }
                });
    }

    /**
     *公司认证信息
     * @param name
     * @param unifiedSocialCreditCode
     * @param legalPersonName
     * @param businessLicense
     * @param introduce
     * @param address
     * @param phone
     * @param website
     * @param agentName
     * @param agentIDCardNo
     * @param agentIDCardFrontImage
     * @param agentIDCardBackImage
     * @param authorizationLetter
     * @param bankAccountName
     * @param openingBankId
     * @param bankAccount
     * @param bankBranchName
     * @param provinceCode
     * @param cityCode
     * @param token
     */
    public void doCompanyCertification(String name,String unifiedSocialCreditCode,String legalPersonName,String businessLicense,
                                       String introduce,String address,String phone,String website,String agentName,String agentIDCardNo,
                                       String agentIDCardFrontImage,String agentIDCardBackImage, String authorizationLetter,String bankAccountName,
                                       String openingBankId,String bankAccount,String bankBranchName,String provinceCode,String cityCode,String token)
    {
        //1.组装请求参数
        Map<String, String> baseMapList= LibApplication.getBaseMapList();
        // The form fields are added on top of the base parameters; a base entry with the same key
        // would be overwritten.
        baseMapList.put("name",name);
        baseMapList.put("unifiedSocialCreditCode",unifiedSocialCreditCode);
        baseMapList.put("legalPersonName",legalPersonName);
        baseMapList.put("businessLicense",businessLicense);
        baseMapList.put("introduce",introduce);
        baseMapList.put("address",address);
        baseMapList.put("phone",phone);
        baseMapList.put("website",website);
        baseMapList.put("agentName",agentName);
        baseMapList.put("agentIDCardNo",agentIDCardNo);
        baseMapList.put("agentIDCardFrontImage",agentIDCardFrontImage);
        baseMapList.put("agentIDCardBackImage",agentIDCardBackImage);
        baseMapList.put("authorizationLetter",authorizationLetter);
        baseMapList.put("bankAccountName",bankAccountName);
        baseMapList.put("openingBankId",openingBankId);
        baseMapList.put("bankAccount",bankAccount);
        baseMapList.put("bankBranchName",bankBranchName);
        baseMapList.put("provinceCode",provinceCode);
        baseMapList.put("cityCode",cityCode);

        //2.进行Http请求
        new HLHttpUtils<BaseResponse>()
                .postWithToken(baseMapList,Cons.COMPANY_CERTIFICATION(),token)
                .setCallBack(new AbstarctGenericityHttpUtils.CallBack<BaseResponse>()
                {
                    @Override
                    public void onSuccess(BaseResponse response)
                    {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context,getString(R.string.authentication_e_submit_success));
                        //更新设置页面的提交信息
                        EventBus.getDefault().post(new MessageEvent(SettingsActivity.AUTHENTICATION_COMMIT_SUCCESS,""));
                        finish();
                    }

                    @Override
                    public void onFailure(String code,String msg)
                    {
                        handler.sendEmptyMessage(10);
                        HelpUtil.showToast(context,msg);
                    }

                    @Override
                    public void result(String backMsg)
                    {
                    }
                });

    }

    //关闭加载框的Handler
    private Handler handler=new Handler(new Handler.Callback()
    {

        @Override
        public boolean handleMessage(Message msg)
        {
            if(msg.what==10)
            {
                //关闭dialog
                RxDialogToolCustom.loadingHttpCancel();
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


}
