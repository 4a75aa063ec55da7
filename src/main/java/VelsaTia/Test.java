/*
 * Reads Invoice.xml from the working directory into one string, prints it, sends it with its
 * length through the native call and prints the reply.
 */
package VelsaTia;

import java.io.BufferedReader;
import java.io.FileReader;

public class Test
{

	public static void main(String[] args) throws Exception
	{
		PosApi_w PosApiObj = new PosApi_w();
		String InputXMLString =  readFile("Invoice.xml");  
		System.out.println(InputXMLString);
		String rtStr = PosApiObj.PosTaxControlService(
				InputXMLString.length(), InputXMLString);
		System.out.println(rtStr);
	}	 
	
  static String readFile(String fileName) throws Exception{  
	   String content = ""; 
	    String templine = "";
	    FileReader fr=new FileReader(fileName);
       BufferedReader br = new BufferedReader(fr);
       // 读取文件
       try {
       while ((templine = br.readLine()) != null) {
           // Lines are joined with no separator, so line breaks are dropped; FileReader decodes
           // with the platform default charset.
           content += templine;
       }
       } finally { br.close(); }
	   return content;  
	}  

}
