package com.ez.eclient.configuration;

import java.util.List;
import java.util.Map;

/**
 * Read access to a configuration tree of maps, lists and values, addressed by paths such as
 * {@code server.ports[1]}.
 */
public interface Configuration {
    Map getMapObject(String path);

    List getListObject(String path);

    Object getObject(String path);

    Object getRootObject();

    /**
     * Drops what is cached, so the next access reads the source again.
     */
    void refresh();

    void close();
}
