/*
 * Provides the app's constant values: initialize starts a network refresh of constants, and
 * getConstant reads a stored constant from the local database by ID, so a lookup sees whatever the
 * last refresh stored.
 */
package com.meldazo.infomed.managers;

import com.meldazo.infomed.data.elements.constants.MyConstant;
import com.meldazo.infomed.system.MyApp;
import com.meldazo.infomed.utils.MyUtils;

public class MyConstantsManager {

    public void initialize(){
        MyUtils.logCurrentMethod("MyConstantsManager:initialize");

        //**** [PROCESS FLOW]  ****
        // refresh
        MyApp.networkManager.constantsNetworkManager.initialize();
    }


    public MyConstant getConstant(String constantID){
        MyUtils.logCurrentMethod("MyConstantsManager:getConstant");

        // Returns the database result as is; callers in this document treat null as "constant not
        // present".
        return MyApp.dbManager.constantsDBManager.getElementById(constantID);
    }

}
