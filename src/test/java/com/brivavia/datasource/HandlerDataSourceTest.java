/*
 * Tests HandlerDataSource against in-memory H2 databases: each test builds a data source named
 * testDS through createDataSource, fetches it back by that name and opens a connection to check
 * its URL and user. Creating twice under one name must leave the later settings in effect.
 */
package com.brivavia.datasource;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

public class HandlerDataSourceTest
{
    /**
     * JUnit 4 makes a new test instance per test method, so each test starts with its own handler.
     */
    private final HandlerDataSource handler = new HandlerDataSource();

    private void create(String url, String username) throws Exception
    {
        Properties p = new Properties();
        p.setProperty("JNDIName", "testDS");
        p.setProperty("driverClassName", "org.h2.Driver");
        p.setProperty("url", url);
        p.setProperty("username", username);
        p.setProperty("password", "");
        p.setProperty("initialSize", "1");
        p.setProperty("maxIdle", "3");
        p.setProperty("minIdle", "0");
        handler.createDataSource(p);
    }

    private void assertConnects(String url, String username) throws Exception
    {
        // The cast expects a commons-dbcp BasicDataSource, and a maxIdle of 3 shows the pool
        // settings from create were applied.
        BasicDataSource ds = (BasicDataSource) handler.getDataSource("testDS");
        assertEquals(3, ds.getMaxIdle());
        try (Connection c = ds.getConnection())
        {
            assertEquals(url, c.getMetaData().getURL());
            assertEquals(username, c.getMetaData().getUserName());
        }
    }

    @Test
    public void createdDataSourceIsLookedUpAsWorkingPool() throws Exception
    {
        create("jdbc:h2:mem:first", "ALICE");
        assertConnects("jdbc:h2:mem:first", "ALICE");
    }

    @Test
    public void creatingAgainReplacesEarlierSettings() throws Exception
    {
        create("jdbc:h2:mem:first", "ALICE");
        create("jdbc:h2:mem:second", "BOB");
        assertConnects("jdbc:h2:mem:second", "BOB");
    }
}
