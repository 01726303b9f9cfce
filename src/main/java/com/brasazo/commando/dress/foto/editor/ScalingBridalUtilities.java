package com.brasazo.commando.dress.foto.editor;

public class ScalingBridalUtilities {

    /**
     * Two modes for sizing a source against a target; see each constant.
     */
    public enum ScalingLogic {

        /**
         * Scale the target most in relation to the source, while not subceeding
         * the target
         */
        CROP,

        /**
         * Scale the target most in relation to the source, while not exceeding
         * the target
         */
        FIT
    }
}
