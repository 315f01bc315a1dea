/*
 * Layers one configuration over a base configuration. Each getter takes the superclass result and
 * asks the base only when that result is null, so both may return null. refresh and close go to
 * the superclass first, then to the base. close logs and swallows failures from either side, so
 * the base is still closed when the first close fails.
 */
package com.ez.eclient.configuration;

import com.ez.eclient.configuration.validate.Argument;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>Custom implementation of configuration.
 * If this {@code Configuration} has no value,
 * try to get the information from a base configuration.</b>
 */
public class SuperConfiguration extends ConfigurationAdapter {

    public final static String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme\n" +
        "5737-B16\n" +
        "© Copyright Acme Inc. 2003, 2016.\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";


    private static Logger logger = LoggerFactory.getLogger(SuperConfiguration.class);

    /**
     * Fallback source. A non-null value from the superclass, even an empty map or list, hides the
     * base value at the same path.
     */
    private Configuration base;

    /**
     * Protected, so only subclasses or code in this package can build one.
     */
    protected SuperConfiguration(Configuration thisConfiguration, Configuration base) {
        super(thisConfiguration);

        Argument.isNotNull(base);
        this.base = base;
    }

    /**
     * @see ConfigurationAdapter#getMapObject(java.lang.String)
     */
    @Override
    public Map getMapObject(String path) {

        Map result = super.getMapObject(path);
        // For example, a path missing from the superclass yields null, so the base is asked. If
        // the base also lacks it, null is returned.
        if (result == null) {
            result = this.base.getMapObject(path);
        }

        return result;
    }

    /**
     * @see ConfigurationAdapter#getListObject(java.lang.String)
     */
    @Override
    public List getListObject(String path) {

        List result = super.getListObject(path);
        if (result == null) {
            result = this.base.getListObject(path);
        }

        return result;
    }

    /**
     * @see ConfigurationAdapter#getObject(java.lang.String)
     */
    @Override
    public Object getObject(String path) {

        Object result = super.getObject(path);
        if (result == null) {
            result = this.base.getObject(path);
        }

        return result;
    }

    /**
     * @see ConfigurationAdapter#getRootObject()
     */
    @Override
    public Object getRootObject() {

        Object result = super.getRootObject();
        // The root falls back as a whole; the two roots are never merged.
        if (result == null) {
            result = this.base.getRootObject();
        }

        return result;
    }

    /**
     * @see ConfigurationAdapter#refresh()
     */
    @Override
    public void refresh() {
        // Unlike close, an exception from super.refresh propagates here and the base is not
        // refreshed.
        super.refresh();
        this.base.refresh();
    }



    @Override
    public void close() {
        try {
            super.close();
        } catch (Exception ex) {
            logger.error("Can't close.", ex);
        }
        try {
            this.base.close();
        } catch (Exception ex) {
            logger.error("Can't close.", ex);
        }
    }
}
