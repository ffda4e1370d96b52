/*
 * Builds the navigation drawer's entries, either as a fixed offline set or from a server-supplied
 * JSON array, and holds each entry's id, label, icon resource and highlight flag.
 * getDrawerMenuList walks the array and turns each object into an item through getDrawerMenu. Both
 * use the static FLASH_TYPE to merge the keyboard and screen flash entries into a single flash
 * item. Because FLASH_TYPE is static, the value left by the last builder call stays visible to
 * every other caller.
 */
package model;

import android.content.Context;
import android.util.Log;

import com.ma.flashsdk.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawerItem {

    //flash, photoeditor, translator, more feature
    public static final int FLASH_FEATURES = -1;
    /**
     * As a FLASH_TYPE value, this means both flash kinds were seen or the organic menu was built;
     * as an item id it marks the more-features entry.
     */
    public static final int MORE_FEATURES = 0;
    //API menu item
    public static final int HOROSCOPE = 1;
    /**
     * Server IDs for the two flash kinds; getDrawerMenu replaces both with FLASH_FEATURES, so
     * neither stays as an item id.
     */
    public static final int FLASH_KEYBOARD = 4;
    public static final int FLASH_SCREEN = 5;
    public static final int PHOTO_EDITOR = 6;
    public static final int TRANSLATION = 18;

    /**
     * The item id, as the string "9999999", of the entry built by getUpgradeDrawerMenu.
     */
    public static final int UPGRADE_TO_PREMIUM = 9999999;

    /**
     * Static and shared by every call. getOrganicUserMenu sets it, getDrawerMenuList resets it to
     * FLASH_FEATURES before each list, and getDrawerMenu toggles it.
     */
    public static  int FLASH_TYPE = FLASH_FEATURES;
    /**
     * Drawable resource id; it stays 0 when getDrawerMenu meets an ID that has no icon case.
     */
    int imgResID;
    String ItemName,id;
    /**
     * Every builder here passes false; it changes only through setHighlited.
     */
    boolean isHighlited;

    public DrawerItem(String _id, String itemName, int imgResID, boolean _isHighlited){
        this.id = _id;
        this.ItemName = itemName;
        this.imgResID = imgResID;
        this.isHighlited = _isHighlited;
    }

    /**
     * A fixed four-entry menu in the order flash, photo editor, translator, more features. Setting
     * FLASH_TYPE to MORE_FEATURES marks flash as already merged. If a resource lookup throws, the
     * entries added so far are returned.
     */
    public static ArrayList<DrawerItem> getOrganicUserMenu(Context context)
    {
        ArrayList<DrawerItem> drawerMenuArrayList = new ArrayList<>();
        try {
            FLASH_TYPE = MORE_FEATURES;
            drawerMenuArrayList.add(new DrawerItem(
                    ""+FLASH_FEATURES,
                    context.getResources().getString(R.string.flash),
                    R.drawable.ic_menu_flash, false));

            drawerMenuArrayList.add(new DrawerItem(
                    ""+PHOTO_EDITOR,
                    context.getResources().getString(R.string.photo_editor),
                    R.drawable.ic_menu_photoeditor, false));

            drawerMenuArrayList.add(new DrawerItem(
                    ""+TRANSLATION,
                    context.getResources().getString(R.string.translator),
                    R.drawable.ic_menu_transletor, false));

            drawerMenuArrayList.add(new DrawerItem(
                    ""+MORE_FEATURES,
                    context.getResources().getString(com.briverix.turizmo.R.string.more_feature),
                    com.briverix.turizmo.R.drawable.ic_more_feature, false));

        }catch (Exception e){}
        return drawerMenuArrayList;
    }

    public static DrawerItem getUpgradeDrawerMenu(Context context)
    {
        // Returns null if the string or drawable lookup throws, so callers must check it before
        // use.
        DrawerItem drawerMenu = null;
        try{
            drawerMenu = new DrawerItem(""+UPGRADE_TO_PREMIUM,
                    context.getResources().getString(com.briverix.turizmo.R.string.upgrade_to_premium),
                    com.briverix.turizmo.R.drawable.ic_premium, false);
        }catch (Exception e){}
        return drawerMenu;
    }

    public static DrawerItem getDrawerMenu(JSONObject jsonObject,Context context)
    {
        // Starts from an empty item so a partly read object still comes back: a missing ID leaves
        // id null and icon 0, and a missing Name leaves the label null. The method never returns
        // null.
        DrawerItem drawerMenu = new DrawerItem(null,null,0,false);
        try{
            if (jsonObject.has("ID") && !jsonObject.isNull("ID")) {
                drawerMenu.setId(String.valueOf((jsonObject.getInt("ID"))));

                //add images of the API
                try{
                    // Example: ID 4 becomes id "-1" with the flash icon and sets FLASH_TYPE to 4.
                    // If FLASH_TYPE was already 5 from an earlier screen entry, it becomes
                    // MORE_FEATURES instead, marking that both flash kinds appeared.
                    if (Integer.valueOf(drawerMenu.getId()) == HOROSCOPE) {
                        drawerMenu.setImgResID(R.drawable.ic_menu_horoscope);
                    } else if (Integer.valueOf(drawerMenu.getId()) == FLASH_KEYBOARD) {
                        drawerMenu.setId(String.valueOf(FLASH_FEATURES));
                        if(FLASH_TYPE == FLASH_SCREEN) {
                            FLASH_TYPE = MORE_FEATURES;
                        }else{
                            FLASH_TYPE = FLASH_KEYBOARD;
                        }
                        drawerMenu.setImgResID(R.drawable.ic_menu_flash);

                    } else if (Integer.valueOf(drawerMenu.getId()) == FLASH_SCREEN) {
                        drawerMenu.setId(String.valueOf(FLASH_FEATURES));
                        if(FLASH_TYPE == FLASH_KEYBOARD) {
                            FLASH_TYPE = MORE_FEATURES;
                        }else{
                            FLASH_TYPE = FLASH_SCREEN;
                        }
                        drawerMenu.setImgResID(R.drawable.ic_menu_flash);

                    } else if (Integer.valueOf(drawerMenu.getId()) == PHOTO_EDITOR) {
                        drawerMenu.setImgResID(R.drawable.ic_menu_photoeditor);

                    } else if (Integer.valueOf(drawerMenu.getId()) == TRANSLATION) {
                        drawerMenu.setImgResID(R.drawable.ic_menu_transletor);

                    }
                }catch (Exception e){
                }
            }

            if (jsonObject.has("Name") && !jsonObject.isNull("Name")){
                // Both flash names get the same localized label, matching the merged id set above;
                // the comparison ignores case.
                if(jsonObject.getString("Name").equalsIgnoreCase("FlashKeyboard") || jsonObject.getString("Name").equalsIgnoreCase("FlashScreen")){
                    drawerMenu.setItemName(context.getString(R.string.flash));
                }else
                drawerMenu.setItemName("" + jsonObject.getString("Name"));
            }
        }catch(Exception e){}
        return drawerMenu;
    }

    public static ArrayList<DrawerItem> getDrawerMenuList(Context context,JSONArray jsonArray)
    {
        ArrayList<DrawerItem> drawerMenuArrayList = new ArrayList<>();
        // Reset for each list so flash entries from an earlier call do not affect this one.
        FLASH_TYPE = FLASH_FEATURES;
        if(jsonArray!=null && jsonArray.length()>0)
        {
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DrawerItem dm = getDrawerMenu(jsonArray.getJSONObject(i),context);

                    // Trace for IDs [4, 5, 6]: item 4 becomes id -1 and sets FLASH_TYPE to 4, so
                    // it is added. Item 5 also becomes id -1 but switches FLASH_TYPE to
                    // MORE_FEATURES, so it is skipped. Item 6 is added. The result holds one flash
                    // entry and the photo editor.
                    if(FLASH_TYPE == MORE_FEATURES){
                        // While FLASH_TYPE is MORE_FEATURES, an item without an ID has a null id
                        // and Integer.valueOf throws; the catch then ends the loop and returns the
                        // items gathered so far.
                        if(Integer.valueOf(dm.getId()) != FLASH_FEATURES){
                            drawerMenuArrayList.add(dm);
                        }
                    }else{
                        drawerMenuArrayList.add(dm);
                    }
                }
            }catch (Exception e){
            }
        }
        // Logged through android.util.Log directly, so this line appears even when
        // Logcat.ALLOW_LOG is false.
        Log.e("getDrawerMenuList", "drawerMenuArrayList: " + drawerMenuArrayList.size());
        return drawerMenuArrayList;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public int getImgResID() {
        return imgResID;
    }

    public void setImgResID(int imgResID) {
        this.imgResID = imgResID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHighlited() {
        return isHighlited;
    }

    public void setHighlited(boolean highlited) {
        isHighlited = highlited;
    }
}
