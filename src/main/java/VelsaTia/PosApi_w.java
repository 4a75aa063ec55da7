/*
 * Wraps one native library call that takes an XML command string and returns the service's reply
 * as a string. The static initializer loads the library before any method runs, and the public
 * method passes its two arguments unchanged to the native one. main builds sample commands, each
 * led by a Cmd element whose number picks the operation, then sends one and prints the reply.
 */
package VelsaTia;

import java.io.UnsupportedEncodingException;

/**
 * 嵌入式离线开票PosApi指令调用接口
 * 
 *
 */
public class PosApi_w
{
    static
    {
	// Runs once when the class is initialized; if the library is not found on java.library.path,
	// an UnsatisfiedLinkError is thrown.
	System.loadLibrary("PosApiJniDll");
    }
    /**
     * 调用PosTaxControlServiceJni函数的同步回调接口，需指定命令
     * @param InputSize - 入参 为输入xml字符串的长度
     * @param InputXMLString - 入参 为输入xml字符串 
     * @return 返回离线开票服务接口调用结果
     */
    public String PosTaxControlService( int InputSize, String InputXMLString )
    {
	return PosTaxControlServiceJni( InputSize, InputXMLString );
    }
    /**
     * 调用 PosTaxControlService 函数的同步回调接口，需指定命令
     * @param InputSize - 入参 为输入xml字符串的长度
     * @param InputXMLString - 入参 为输入xml字符串 
     * @return 返回离线开票服务接口调用结果
     */
    private native String PosTaxControlServiceJni( int InputSize, String InputXMLString );
    
    //调用示例
    public static void main(String []args) throws UnsupportedEncodingException
    {
   	 	PosApi_w PosApiObj = new PosApi_w();
        	
	//示例一. 开具票据
        String InputString1= 
	       "<Cmd>1</Cmd>"
	+ "<Inv>"
	+ "<H><BH>0001</BH><LS>323012</LS><MC>个人</MC><SN>张三</SN></H>"
	+ "<C>"
	+ "<MX><MC>绿茶</MC><GG>500ML</GG><DW>瓶</DW><SL>2</SL><DJ>3.20</DJ><JE>6.40</JE></MX>"
	+ "<MX><MC>牛奶</MC><GG>220ML</GG><DW>袋</DW><SL>2</SL><JE>4.80</JE><DJ>2.40</DJ></MX>"
	+ "</C>"
	+ "</Inv>";
 
        	//示例二. 作废票据
        	String InputString2= 
	         "<Cmd>2</Cmd>"
	+ "<Inv>"
	+ "<BH>0001</BH>"
	+ "</Inv>";

	//示例三.获取销售统计信息
        String InputString3= 
	         "<Cmd>3</Cmd>"
	+ "<PH>140301777777777000000000000000</PH>";

        //示例四. 获取库存列表
	String InputString4= 
	         "<Cmd>4</Cmd>"
	+ "<PH>140301777777777000000000000000</PH>";
        
         String InputXMLString = InputString1;
         // length() counts UTF-16 chars, so for the Chinese text here it is smaller than the UTF-8
         // byte count.
         String rtStr = PosApiObj.PosTaxControlService( InputXMLString.length(), InputXMLString );
         System.out.println(rtStr);  
    }
    
   

}
