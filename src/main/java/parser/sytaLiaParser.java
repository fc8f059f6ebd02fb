package parser;

import sytaLia.PrimMsg;

import java.util.Stack;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;
import java_cup.runtime.lr_parser;

import unnamed.dSelfComp;

public class sytaLiaParser extends java_cup.runtime.lr_parser {
	
	/** Production table. */
	protected static final short[][] _production_table = 
			lr_parser.unpackFromStrings(new String[] {""});
	
	/** Access to production table. */
	public short[][] production_table() {return _production_table;}
	
	/** Parse-action table. */
	protected static final short[][] _action_table = 
			lr_parser.unpackFromStrings(new String[] {""});
	
	/** Access to parse-action table. */
	public short[][] action_table() {return _action_table;}
	
	/** <code>reduce_goto</code> table. */
	protected static final short[][] _reduce_table = 
			lr_parser.unpackFromStrings(new String[] {""});
	
	/** Access to <code>reduce_goto</code> table. */
	public short[][] reduce_table() {return _reduce_table;}
	
	/** Instance of action encapsulation class. */
	protected CUP$sytaLiaParser$actions action_obj;
	
	/** Action encapsulation object initializer. */
	protected void init_actions() {
		action_obj = new
		CUP$sytaLiaParser$actions(this);
	}
	
	/** Invoke a user supplied parse action. */
	public Symbol do_action(
		int			act_num,
		lr_parser	lrParseParser,
		Stack		stack,
		int			top)
		throws Exception {
		
		/* call code in generated class */
		return action_obj.CUP$sytaLiaParser$do_action(act_num, lrParseParser, stack, top);
	}
	
	/** Indicates start state. */
	public int start_state() {
		return 0;
	}
	
	/** Indicates start production. */
	public int start_production() {
		return 1;
	}
	
	/** <code>EOF</code> Symbol index. */
	public int EOF_sym() {
		return 0;
	}
	
	/** <code>error</code> Symbol index. */
	public int error_sym() {
		return 1;
	}
	
	public String replaceEscChars(String string){
		StringBuffer stringBuf = new StringBuffer();
		for(int i=0; i<string.length(); i++){
			switch(string.charAt(i)) {
			case '\0':	stringBuf.append("\\0");	break;
			case '\b':	stringBuf.append("");		break;
			case '\t':	stringBuf.append("");		break;
			case '\n':	stringBuf.append("");		break;
			case (char)11: stringBuf.append("");	break;
			case '\f':	stringBuf.append("");		break;
			case '\r':	stringBuf.append("");		break;
			case '\"':	stringBuf.append("\\\"");	break;
			case '\'':	stringBuf.append("\\'");	break;
			case '?':	stringBuf.append("\\?");	break;
			case '\\':	stringBuf.append("\\\\");	break;
			default:	stringBuf.append(string.charAt(i)); break;
			}
		}
		return stringBuf.toString();
	}
	
	public int getPrimID(String prim){
		int primID = sytaLia.PrimMsg.stringToPrimID(prim);
		if(primID == -1){
			dSelfComp.reportError("Unknown primitive: "+prim);
		}
		return primID;
	}
	
	public void report_error(String message, Object info){
		dSelfComp.reportError(message);
	}
	
	public void report_fatal_error(String message, Object info){
		dSelfComp.reportError(message);
	}
	
	public void syntax_error(java_cup.runtime.Symbol token){
		if(token.sym==EOF_sym()){
			dSelfComp.reportError("unexpected token: \"End of File/Line\"");
		}else{
			dSelfComp.reportError(
				  "unexpected token: \""+
					(token.sym==21?"^"                        :
					token.sym==2?"identifier"                 :
					token.sym==33?"true"                      :
					token.sym==34?"false"                     :
					token.sym==35?"nil"                       :
					token.sym==4?"small keyword"              :
					token.sym==5?"capital keyword"            :
					token.sym==6?"argumentname"               :
					token.sym==7?"string"                     :
					token.sym==3?"operator"                   :
					token.sym==14?"integer"                   :
					token.sym==15?"long"                      :
					token.sym==18?"short"                     :
					token.sym==16?"float"                     :
					token.sym==17?"double"                    :
					token.sym==22?"("                         :
					token.sym==23?")"                         :
					token.sym==30?"self-keyword"              :
					token.sym==31?"."                         :
					token.sym==19?"="                         :
					token.sym==20?"<-"                        :
					token.sym==25?"{"                         :
					token.sym==26?"}"                         :
					token.sym==27?"["                         :
					token.sym==28?"]"                         :
					token.sym==29?"|"                         :
					token.sym==32?"|"                         :
					token.sym==24?"empty object"              :
					token.sym==8?"unary indirected resend"    :
					token.sym==9?"unary directed resend"      :
					token.sym==10?"binary indirected resend"  :
					token.sym==11?"binary directed resend"    :
					token.sym==12?"keyword indirected resend" :
					token.sym==13?"keyword directed resend"   :"unknown:"+token.sym)+"\"",
					token.left,token.right);
		}
	}
	
	public sytaLiaParser() {}
	
	public sytaLiaParser(Scanner s) {
		super(s);
	}
}
