/*
 * Common entry point: on initialization it only logs a greeting, through a logger named after the
 * mod id constant.
 */
package me.syrotro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Vision implements ModInitializer {

    public static final String MOD_ID = "vision";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Hello Fabric world!");
    }
}
