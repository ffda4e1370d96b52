/*
 * Holds a layout id with its graphical and functionality settings, parsed from the Layout object
 * that GeneralSettings reads. getLayoutFromJson sets the id and then passes each nested object to
 * its own parser. It forwards the flow id to both parsers and the Context only to
 * FunctionalitySettings.
 */
package com.mob.sdk.objects;

import android.content.Context;

import org.json.JSONObject;

public class Layout {
    private static final String TAG = Layout.class.getSimpleName();
    private String id;
    private GraphicalSettings graphicalSettings;
    private FunctionalitySettings functionalitySettings;


    public Layout() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GraphicalSettings getGraphicalSettings() {
        return graphicalSettings;
    }

    public void setGraphicalSettings(GraphicalSettings graphicalSettings) {
        this.graphicalSettings = graphicalSettings;
    }



    public FunctionalitySettings getFunctionalitySettings() {
        return functionalitySettings;
    }

    public void setFunctionalitySettings(FunctionalitySettings functionalitySettings) {
        this.functionalitySettings = functionalitySettings;
    }


    /**
     * The id defaults to "1" when layoutId is missing or null. Nested settings stay null when
     * their keys are absent. Exceptions are swallowed, so the returned layout may lack the parts
     * after a failure.
     */
    public static Layout getLayoutFromJson(JSONObject json, Context context, String idSFlow) {

        Layout layout = new Layout();
        try {

            if (json.has("layoutId") && !json.isNull("layoutId"))
                layout.setId(json.getString("layoutId"));

            else layout.setId("1");

            if (json.has("GraphicalSettings") && !json.isNull("GraphicalSettings"))
                layout.setGraphicalSettings(GraphicalSettings.getGraphicalSettingsFromJson(json.getJSONObject("GraphicalSettings"), idSFlow));

            if (json.has("FunctionalitySettings") && !json.isNull("FunctionalitySettings"))
                layout.setFunctionalitySettings(FunctionalitySettings.getFunctionalitySettings(json.getJSONObject("FunctionalitySettings"), context, idSFlow));

        } catch (
                Exception ex) {
        }
        return layout;
    }
}
