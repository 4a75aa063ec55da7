/*
 * These JUnit tests send XML command strings to PosApi_w's PosTaxControlService and check the XML
 * replies by regex or exact text. Each send builds a new PosApi_w, yet the checks expect invoice
 * counts and numbers to carry over between calls. So the statistics check compares against a
 * baseline read first.
 */
package VelsaTia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class PosApiTest
{
	static String send(String xml)
	{
		// The declared length is the string's own length; the refusal test passes a mismatching
		// length instead.
		return new PosApi_w().PosTaxControlService(xml.length(), xml);
	}

	static String tag(String reply, String t)
	{
		// The greedy leading .* picks the last occurrence of the tag. If the tag is missing, the
		// whole reply comes back unchanged.
		return reply.replaceAll(".*<" + t + ">(.*)</" + t + ">.*", "$1");
	}

	static String printedBy(Class<?> program) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(bytes));
		// The args array passed to main is null.
		program.getMethod("main", String[].class).invoke(null, (Object) null);
		System.setOut(out);
		return bytes.toString();
	}

	@Test
	public void callExampleIssuesInvoice() throws Exception
	{
		assertTrue(printedBy(PosApi_w.class).matches("<Rt>0</Rt><BH>0001</BH><FPHM>\\d{8}</FPHM><JE>11.20</JE>\\s*"));
	}

	@Test
	public void programSendsInvoiceFile() throws Exception
	{
		assertTrue(printedBy(VelsaTia.Test.class).matches("(?s)<Cmd>1</Cmd>.*</Inv>\\s*<Rt>0</Rt><BH>0002</BH><FPHM>\\d{8}</FPHM><JE>11.20</JE>\\s*"));
	}

	@Test
	public void commandsKeepTrackOfInvoices()
	{
		String statistics = "<Cmd>3</Cmd><PH>1</PH>", voidT1 = "<Cmd>2</Cmd><Inv><BH>T1</BH></Inv>", stats = send(statistics);
		String issued = send("<Cmd>1</Cmd><Inv><H><BH>T1</BH></H><C><MX><JE>1.50</JE></MX><MX><JE>2.25</JE></MX></C></Inv>");
		assertTrue(issued.matches("<Rt>0</Rt><BH>T1</BH><FPHM>\\d{8}</FPHM><JE>3.75</JE>"));
		send("<Cmd>1</Cmd><Inv><H><BH>T2</BH></H><C><MX><JE>10.00</JE></MX></C></Inv>");
		assertEquals("<Rt>0</Rt><BH>T1</BH>", send(voidT1));
		assertTrue(send(voidT1).startsWith("<Rt>1</Rt><Msg>"));
		// T1 (3.75) is voided, so only T2's 10.00 adds to JE. With a baseline JE of 5.00, the
		// expected JE is 15.00.
		assertEquals(String.format("<Rt>0</Rt><PH>1</PH><ZS>%d</ZS><ZF>%d</ZF><JE>%.2f</JE>", Integer.parseInt(tag(stats, "ZS")) + 1,
				Integer.parseInt(tag(stats, "ZF")) + 1, Double.parseDouble(tag(stats, "JE")) + 10), send(statistics));
		int number = Integer.parseInt(tag(issued, "FPHM"));
		// T1 and T2 used two numbers. If T1 got 00000005, the next start is 00000007 and the
		// remaining count is 94.
		assertEquals(String.format("<Rt>0</Rt><PH>1</PH><KC><QSHM>%08d</QSHM><SYFS>%d</SYFS></KC>", number + 2, 99 - number),
				send("<Cmd>4</Cmd><PH>1</PH>"));
	}

	@Test
	public void refusals()
	{
		// Length 1 does not match the 22-character command, so the call must be refused.
		assertTrue(new PosApi_w().PosTaxControlService(1, "<Cmd>4</Cmd><PH>1</PH>").startsWith("<Rt>1</Rt>"));
		for (String bad : new String[] { "<PH>1</PH>", "<Cmd>5</Cmd>", "<Cmd>3</Cmd>", "<Cmd>1</Cmd><BH>T3</BH><MX><DJ>1</DJ></MX>" })
			assertTrue(bad, send(bad).startsWith("<Rt>1</Rt><Msg>"));
	}
}
