/* Stand-in for the device's native library PosApiJniDll: no tax-control device is here.
 * While loaded it keeps the invoices it issues and answers each command from its input. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define ROOM 100
static char bh[ROOM][64];
static double je[ROOM];
static int voided[ROOM], issued;

/* The text of <t> in s, up to the next '<'; empty when missing. */
static char *tag(const char *s, const char *t, char *out)
{
	char open[8];
	const char *p;
	int n = 0;
	sprintf(open, "<%s>", t);
	if ((p = strstr(s, open)))
		for (p += strlen(open); p[n] && p[n] != '<' && n < 63; n++)
			out[n] = p[n];
	out[n] = 0;
	return out;
}

static const char *answer(const char *in, char *rt)
{
	char v[64];
	double sum = 0;
	int i, n = 0, zf = 0, cmd = atoi(tag(in, "Cmd", v));
	const char *p, *e, *j;
	if (cmd > 2 && cmd < 5 && !*tag(in, "PH", v))
		return "needs PH";
	switch (cmd) {
	case 1:
		for (p = in; (p = strstr(p, "<MX>")); p++)
			if ((e = strstr(p, "</MX>")) && (j = strstr(p, "<JE>")) && j < e)
				sum += atof(j + 4), n++;
		if (!*tag(in, "BH", v) || !n)
			return "needs BH and an MX with JE";
		if (issued == ROOM)
			return "no invoices left";
		strcpy(bh[issued], v);
		je[issued++] = sum;
		sprintf(rt, "<Rt>0</Rt><BH>%s</BH><FPHM>%08d</FPHM><JE>%.2f</JE>", v, issued, sum);
		return NULL;
	case 2:
		tag(in, "BH", v);
		for (i = 0; i < issued; i++)
			if (!voided[i] && !strcmp(bh[i], v)) {
				voided[i] = 1;
				sprintf(rt, "<Rt>0</Rt><BH>%s</BH>", v);
				return NULL;
			}
		return "no such BH";
	case 3:
		for (i = 0; i < issued; i++)
			zf += voided[i], sum += voided[i] ? 0 : je[i];
		sprintf(rt, "<Rt>0</Rt><PH>%s</PH><ZS>%d</ZS><ZF>%d</ZF><JE>%.2f</JE>", v, issued - zf, zf, sum);
		return NULL;
	case 4:
		sprintf(rt, "<Rt>0</Rt><PH>%s</PH><KC><QSHM>%08d</QSHM><SYFS>%d</SYFS></KC>", v, issued + 1, ROOM - issued);
		return NULL;
	}
	return "no such Cmd";
}

JNIEXPORT jstring JNICALL Java_VelsaTia_PosApi_1w_PosTaxControlServiceJni(JNIEnv *env, jobject self, jint size, jstring xml)
{
	char rt[256];
	const char *in = (*env)->GetStringUTFChars(env, xml, NULL);
	const char *msg = size != (*env)->GetStringLength(env, xml) ? "wrong InputSize" : answer(in, rt);
	if (msg)
		sprintf(rt, "<Rt>1</Rt><Msg>%s</Msg>", msg);
	(*env)->ReleaseStringUTFChars(env, xml, in);
	return (*env)->NewStringUTF(env, rt);
}
