package params;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Repository of application parameters
 */
public class ParamRepository
{    
    final private String PARAMS_SEPARATOR = "=";    
    private String m_sParamsFile = null;
    private HashMap<String, Object> m_mapParams = new HashMap<String, Object>();   

    /**
     * Constructor
     */
    public ParamRepository(String _sParamsFile)
    {      
        // Any failure while reading leaves m_sParamsFile null, so a later saveParams fails on the
        // null path.
        try
        {
            File oParamsFile = new File(_sParamsFile);
            if (oParamsFile.exists())
            {               
                // The reader is never closed here.
                FileReader oParamsReader = new FileReader(oParamsFile);                            
    
                //Read the params
                int iFileLen = (int)oParamsFile.length();
                // The buffer is sized from the file length in bytes; only the chars actually
                // read are passed on.
                char arBuffer[] = new char[iFileLen];
                // Read until the buffer is full or the end of the file is reached.
                int iTotalRead = 0;
                int iRead;
                while (iTotalRead < iFileLen
                    && (iRead = oParamsReader.read(arBuffer, iTotalRead, iFileLen - iTotalRead)) != -1)
                    iTotalRead += iRead;
    
                readParamsFromBuffer(Arrays.copyOf(arBuffer, iTotalRead));
            }
        }
        catch (Exception error)
        {
            return;
        }

        m_sParamsFile = _sParamsFile;
    }


    /**
     * Read parameters from buffer
     * @param _arBuffer
     * @throws Exception
     */
    private void readParamsFromBuffer(char _arBuffer[])
        throws Exception
    {
        //To String
        String sParams = new String(_arBuffer);
                    
        //To array
        String arParams[] = sParams.split("\r\n");
        
        //For each line
        int iParamsLen = arParams.length;
        // Lines are split on "\r\n" only, so a file with bare "\n" endings reads as one line.
        for (int i = 0; i < iParamsLen; i++)
        {
            String sParamLine = arParams[i];
            
            //Find param name and value
            int iSeparatorIndex = sParamLine.indexOf(PARAMS_SEPARATOR);
            // Lines without "=" are skipped; only the first "=" splits, so "a=b=c" gives name "a",
            // value "b=c".
            if (iSeparatorIndex != -1)
            {
                String sName = sParamLine.substring(0, iSeparatorIndex);
                String sValue = sParamLine.substring(iSeparatorIndex +1);
                
                //Add to map
                m_mapParams.put(sName, sValue);                
            }
        }
    }
    
    
    /**
     * Save parameters to file (in the same format as they were provided)
     */
    public void saveParams()
        throws Exception
    {                
        File oParamsFile = new File(m_sParamsFile);
        if (!oParamsFile.exists())
            oParamsFile.createNewFile();
        
        FileWriter oParamsWriter = new FileWriter(oParamsFile);
        oParamsWriter.write(toString());
        oParamsWriter.close();
    }

    
    /**
     * Set param
     */
    public void setParam(String _sName, Object _oValue)
    {
        m_mapParams.put(_sName, _oValue);
    }
    
    
    /**
     * Get param as string
     * @param _sName
     * @param _sDefValue
     * @return
     */
    public String getParamAsString(String _sName, String _sDefValue)
    {
        //Get param
        Object oValue = m_mapParams.get(_sName);
        if (oValue == null)
            return _sDefValue;
        
        return oValue.toString();        
    }

    
    /**
     * Get int param
     * @param _sName
     * @param _iDefValue
     * @return
     */
    public int getParamAsInteger(String _sName, int _iDefValue)
    {                
        //Get param
        int iRet = _iDefValue; 
        Object oValue = m_mapParams.get(_sName);
        if (oValue != null)   
        {
            try
            {
                // A value that does not parse as an int falls back to the default.
                iRet = Integer.parseInt(oValue.toString());
            }
            catch (Exception _exInt) {}
        }
        return iRet;
    }

    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
	public String toString()
    {
        String sRet = "";
        Iterator<String> it = m_mapParams.keySet().iterator();
        while (it.hasNext())
        {
            String sName = it.next();
            Object oValue = m_mapParams.get(sName);
            // Entries come out in HashMap order, not file order; a null value would throw here.
            sRet += sName + PARAMS_SEPARATOR + oValue.toString() + "\r\n";
        }
        return sRet;
    }
}
