/*
 * Holds one horoscope reading as plain strings and builds it from a JSON object.
 * getHoroscopeFromJson copies each key that is present and not JSON null into the matching field
 * and leaves the other fields null. Any exception during parsing is swallowed, so callers always
 * get a non-null Horoscope that may be partly or wholly empty.
 */
package com.ma.flashsdk.GifProvider.models;

import org.json.JSONObject;

public class Horoscope {
    /**
     * Fields are package-private and stay null until the parser or a setter assigns them.
     */
    String lucky_number;
    String mood;
    String description;
    String color;
    String compatibility;
    String lucky_time;
    String datetime;

    public String getLucky_number() {
        return lucky_number;
    }

    public void setLucky_number(String lucky_number) {
        this.lucky_number = lucky_number;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCompatibility() {
        return compatibility;
    }

    public void setCompatibility(String compatibility) {
        this.compatibility = compatibility;
    }

    public String getLucky_time() {
        return lucky_time;
    }

    public void setLucky_time(String lucky_time) {
        this.lucky_time = lucky_time;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
    /**
     * Returns a new instance even when object is null, and then every field stays null. The has
     * and isNull checks skip absent keys and explicit JSON nulls, so a reply with only "mood"
     * fills mood alone. If getString throws partway through, the fields already set keep their
     * values and the later keys are not read.
     */
    public  static Horoscope getHoroscopeFromJson(JSONObject object){
        Horoscope horoscope=new Horoscope();
        try {
            if (object!=null){
                if (object.has("lucky_number")&&!object.isNull("lucky_number")){
                    horoscope.setLucky_number(object.getString("lucky_number"));
                }
                if (object.has("mood")&&!object.isNull("mood")){
                    horoscope.setMood(object.getString("mood"));
                }
                if (object.has("description")&&!object.isNull("description")){
                    horoscope.setDescription(object.getString("description"));
                }
                if (object.has("color")&&!object.isNull("color")){
                    horoscope.setColor(object.getString("color"));
                }
                if (object.has("compatibility")&&!object.isNull("compatibility")){
                    horoscope.setCompatibility(object.getString("compatibility"));
                }
                if (object.has("lucky_time")&&!object.isNull("lucky_time")){
                    horoscope.setLucky_time(object.getString("lucky_time"));
                }
                // The JSON key differs from the field name: "current_date" fills datetime.
                if (object.has("current_date")&&!object.isNull("current_date")){
                    horoscope.setDatetime(object.getString("current_date"));
                }
            }
        }catch (Exception e){}
        return horoscope;
    }
}
