/*
 * Stores a DBCP connection-pool description in a file-system JNDI context rooted at the working
 * directory, then reads it back as a DataSource. getDataSource's InitialContext relies on the
 * system properties createDataSource sets, so createDataSource must run first in the same JVM.
 */
package com.brivavia.datasource;

import java.io.File;
import java.net.URL;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.sql.DataSource;

public class HandlerDataSource 
{
    public void createDataSource(Properties dataproperties) throws Exception 
    {   
        File file = new File(System.getProperty("user.dir")); 
        URL url = file.toURL();

        // These properties are JVM-wide, so every later InitialContext uses the file-system
        // provider under the working directory.
        System.setProperty
          ("java.naming.factory.initial","com.sun.jndi.fscontext.RefFSContextFactory");
        System.setProperty
          ("java.naming.provider.url", url.toString());

        System.err.println(url.toString());
        InitialContext ic = new InitialContext();

        // Binds a Reference rather than a live pool: only the settings are stored, and the named
        // factory builds the pool at lookup.
        Reference ref = new Reference( 
            "javax.sql.DataSource", 
            "org.apache.commons.dbcp.BasicDataSourceFactory", 
            null); 
        
        ref.add(new StringRefAddr("driverClassName", (String)dataproperties.getProperty("driverClassName")));
        ref.add(new StringRefAddr("url", (String)dataproperties.getProperty("url")));
        ref.add(new StringRefAddr("username", (String)dataproperties.getProperty("username")));
        ref.add(new StringRefAddr("initialSize", (String)dataproperties.getProperty("initialSize")));
        ref.add(new StringRefAddr("password", (String)dataproperties.getProperty("password")));
        ref.add(new StringRefAddr("maxIdle", (String)dataproperties.getProperty("maxIdle")));
        ref.add(new StringRefAddr("minIdle", (String)dataproperties.getProperty("minIdle")));

        ic.unbind((String)dataproperties.getProperty("JNDIName"));
        // rebind replaces any binding already under this name.
        ic.rebind((String)dataproperties.getProperty("JNDIName"), ref);
    } 

    public DataSource getDataSource(String JNDIName) throws Exception 
    {
        InitialContext ic = new InitialContext();
        
        // Lookup passes the stored Reference to BasicDataSourceFactory, which returns the pool.
        return (DataSource) ic.lookup(JNDIName);
    }
}
