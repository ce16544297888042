/*
 * Loads settings from the properties file named by the first argument, has HandlerDataSource build
 * a data source from them, then prints the data source class and the connection URL and user.
 */
package com.brivavia.datasource;

import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Properties;

import javax.sql.DataSource;

public class Example
{
    public static void main(String[] args) throws Exception
    {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(args[0]))
        {
            properties.load(in);
        }
        HandlerDataSource handler = new HandlerDataSource();
        handler.createDataSource(properties);
        // The lookup key is the same JNDIName property, so the file must define it, and
        // createDataSource must run first.
        DataSource ds = handler.getDataSource(properties.getProperty("JNDIName"));
        try (Connection c = ds.getConnection())
        {
            System.out.println(ds.getClass().getName());
            System.out.println(c.getMetaData().getURL());
            System.out.println(c.getMetaData().getUserName());
        }
    }
}
