/*
 * Keeps a table of which functions each air-conditioner model may use and answers whether a named
 * function is allowed for the selected model. initXML must run first: it stores the Context used
 * for toasts and loads the table from an asset XML file. setTargetSN or setAllUser then picks the
 * current entry, which checkCanUser consults. The singleton holds that selection, so every caller
 * sees the most recent choice.
 */
package com.example.mideaoem.api.manager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.mideaoem.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class AirFunCheckManager {
    private static AirFunCheckManager instance;
    private AirFunItem currItem;
    private Map<String,AirFunItem> checkList = new HashMap<>();
    private Context context;
    private String sn;
    private AirFunCheckManager(){}

    public static AirFunCheckManager getInstance(){
        if (instance == null){
            instance = new AirFunCheckManager();
        }
        return instance;
    }

    public boolean checkCanUser(String strF){
        return checkCanUser(false,strF);
    }
    /**
     * A function missing from the current entry is allowed. Before any model is selected, currItem
     * is set to an empty item, so every check passes; only an explicit false in the XML blocks a
     * function.
     */
    public boolean checkCanUser(boolean bShowHint,String strF){
        boolean bUsed = true;
        try {
            if (currItem==null)
                currItem = new AirFunItem();
            if (currItem.funItems.containsKey(strF)){
                bUsed = currItem.funItems.get(strF);
            }else{
                bUsed = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (bUsed){}else {
            if (bShowHint){
                // The toast needs the Context saved by initXML.
                Toast.makeText(context, R.string.toast_air_not_support,Toast.LENGTH_SHORT).show();
            }
        }
        return bUsed;
    }
    public void initXML(Context ctx) {
        context = ctx;
        InputStream is = null;
        try {
            is = ctx.getResources().getAssets()
                    .open("air_enable_list.xml");
            SAXReader reader = new SAXReader();
            Document document = reader.read(is);

            //获取根节点元素
            Element root = document.getRootElement();
            // Each child element becomes one entry keyed by its id attribute. Every child must
            // carry id, since idAttr is used without a null check, and a later child with the same
            // id replaces the earlier one.
            Iterator childrenIterator = root.elementIterator();
            while (childrenIterator.hasNext()) {
                Element childElement = (Element) childrenIterator.next();
                Attribute idAttr = childElement.attribute("id");
                String key = idAttr.getValue();
                Map<String, Boolean> allPrintInner = new HashMap<>();
                for (int i = 0; i < childElement.attributeCount(); i++) {
                    Attribute attr = childElement.attribute(i);
                    // Boolean.parseBoolean yields true only for the text true in any letter case,
                    // so any other value marks the function unsupported.
                    allPrintInner.put(attr.getName(), Boolean.parseBoolean(attr.getValue()));
                }
                // id was copied into the map by the loop and is removed so it is not taken as a
                // function name.
                allPrintInner.remove("id");
                AirFunItem item = new AirFunItem();
                item.funName = key;
                item.funItems = allPrintInner;
                checkList.put(item.funName, item);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Selects the ALL entry; if the XML had none, currItem becomes null and checkCanUser falls
     * back to an empty item that allows everything.
     */
    public void setAllUser(){
        currItem = checkList.get("ALL");
    }

    /**
     * Uses the same slice of characters 3 to 10 and the same six values as AirConditionerFuncSN.
     * Any other value, or a string that fails to slice or parse, leaves value at 0 and selects
     * ALL.
     */
    public void setTargetSN(String sn){
        this.sn = sn;
        Log.i("CurrItem", "sn: " +  sn);
        int value = 0;
        try {
            String resultcode = sn.substring(3,11);
            Log.d("CurrItem", "value = " + value + "   " + resultcode);


            value = Integer.parseInt(resultcode);

        } catch (Exception e) {

            e.printStackTrace();
        }

        Log.d("CurrItem", "value = " + value);

        String itemName = "";
        switch (value){
            case 9000010:
                itemName = "OBMBE";
                break;
            case 9000020:
                itemName = "OBMBV";
                break;
            case 40000010:
                itemName = "KFRBP";
                break;
            case 40000020:
                itemName = "KFRDP";
                break;
            case 80000010:
                itemName = "M1DL";
                break;
            case 80000020:
                itemName = "M1LN";
                break;
            default:
                itemName = "ALL";
        }

        // initXML must have loaded an element with the chosen id, including ALL for unmatched
        // serials, because currItem is dereferenced for the log.
        currItem = checkList.get(itemName);
        Log.i("CurrItem", "currItem: " +  currItem.toString());
    }


    public class AirFunItem{
        private String funName;
        private Map<String,Boolean> funItems = new HashMap<>();

        @Override
        public String toString() {
            return "AirFunItem [funName=" + funName + ", funItems="
                    + funItems + "]";
        }
    }
}
