/*
 * Writes an A5 PDF of period tables for one location and date range. The constructor stores the
 * location and copies the range. SaveDocument opens the file and sets the header and footer, then
 * builds one RasiTurn object. It adds one table for each enabled rtOptions flag, in a fixed order,
 * and ends with a credit paragraph. The document is closed even if a section throws.
 */
package bramevik.prophet.astrology.telugu;

import android.content.Context;

import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class  PdfExportRasiTurn {

	/**
	 * getInstance only supplies this object's own Calendars; the constructor overwrites their
	 * times.
	 */
	Calendar clDateFrom = Calendar.getInstance() ;
	Calendar clDateTo = Calendar.getInstance() ;
	/**
	 * Replaced by the constructor's rto reference, so this object and the caller share the same
	 * options object.
	 */
	structure.rasiTurnOPtions rtOptions = new structure.rasiTurnOPtions();
	
	double Latitude ;
	double Longitude ;
	double TimeZone ;
	
	public PdfExportRasiTurn(structure.rasiTurnOPtions rto, double Lat, double Lon, double TimZone, Calendar dateFrom, Calendar dateTo) {
		this.Latitude = Lat ;
		this.Longitude = Lon ;
		this.TimeZone = TimZone ;
		
		// Only the instants are copied, into this object's own Calendars, so later changes to
		// dateFrom or dateTo do not alter the report.
		clDateFrom.setTime(dateFrom.getTime()) ;
		clDateTo.setTime(dateTo.getTime());
		this.rtOptions = rto ;
		
	}
	
	/**
	 * Column count comes from the first row, so an empty array fails at txt[0]. Every section here
	 * passes 2 header rows, so the caption and the first data row repeat after a page break.
	 */
	private PdfPTable StringArrayToPdfTable(String[][] txt, String Caption, int headerRows , Font ft){
		
		int rw = txt.length ;
		int cl = txt[0].length ;
		
		PdfPTable table = new PdfPTable(cl);
		PdfPCell cell = new PdfPCell(new Phrase(Caption,ft));
		cell.setColspan(cl);
		table.addCell(cell);
		
		for(int i = 0 ; i < rw ; i++){
			for(int j = 0 ; j < cl ; j++){
				table.addCell(new Phrase(txt[i][j],ft));
			}
		}
		
		table.setHeaderRows(headerRows);
		return table ;		
	}
	
	/**
	 * @param SaveFileName Name of the PDF file, without extension
	 */
	public void SaveDocument(Context cont, final String SaveFileName, final float FontSize) throws DocumentException, IOException{


		// Tables use the embedded font from General.GetPdfFontFromRaw; the header detail and
		// credits use 8-point Times Roman.
		Font table_ft = new Font(General.GetPdfFontFromRaw(cont),FontSize);
		Font small_ft = new Font(Font.TIMES_ROMAN,8) ;
		
		// Create document
		Document document = new Document(PageSize.A5);
		File directory = new File(cont.getFilesDir() ,"PDF");
		if(!directory.exists()) { directory.mkdirs();}
		// The file name comes from the caller; an existing file with the same name is overwritten.
		PdfWriter.getInstance(document,new FileOutputStream(new File(directory,SaveFileName + ".pdf")) );
		document.addTitle("Rasi Turn");
		document.addAuthor("Starchart Works - www.starchartworks.example");
		document.addCreator("Sample Author");
		document.addSubject("Vedic Horoscope");
		document.addKeywords("Astrology Horoscope");
		
		
		//create a header and add it to the document
		HeaderFooter header = new HeaderFooter(new Phrase("RasiTurn." , new Font(Font.TIMES_ROMAN,15)),
				new Phrase(". " + SaveFileName + " @ " + rtOptions.rtPlace  , small_ft) );
        
	    
		// A header built from two phrases places the page number between them, so page 3 reads
		// "RasiTurn." then 3 then ". name @ place".
		header.setBorder(Rectangle.BOTTOM);
		header.setAlignment(Element.ALIGN_LEFT);
		document.setHeader(header);
		
		// create a footer and add it to the document
		HeaderFooter footer = new HeaderFooter(new Phrase(rtOptions.LicencedTo + ". By www.starchartworks.example",small_ft),false);
		footer.setBorder(Rectangle.TOP);
		footer.setAlignment(Element.ALIGN_RIGHT);
		
		// Header and footer must be set before open() to appear on the first page.
		document.setFooter(footer);
		document.open();
		// Closed in finally, so a failed section still releases the file.
		try {
		
		
			// Built from the location and this object's own range copies; each section method is
			// given the range again.
			RasiTurn RT = new RasiTurn(Latitude, Longitude, TimeZone, clDateFrom, clDateTo );
			if(rtOptions.isLagnam){
				// Only this section also needs latitude and longitude; the others receive only the
				// time zone.
				document.add(StringArrayToPdfTable(RT.RasiTurnLagnam(clDateFrom, clDateTo, Latitude, Longitude, TimeZone, true ) ,"\u00cc\u00c1gRi\u00f5\u00aa\u00absVV",2,table_ft));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isSun){
				document.add(StringArrayToPdfTable(RT.RasiTurnSun(clDateFrom, clDateTo, TimeZone, true),"LRi\u00ads" , 2 , table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isMoon){
				// RasiTurnMoon serves this section and the last two, chosen by the integer
				// argument 1, 2 or 3.
				document.add(StringArrayToPdfTable( RT.RasiTurnMoon(clDateFrom, clDateTo, TimeZone, 1 , true ), "\u00bfR\u00c1Li\u00fa\u00b5R\u00b6V\u00b2R\u00b6V" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isMars){
				document.add(StringArrayToPdfTable( RT.RasiTurnMars(clDateFrom, clDateTo, TimeZone, true ), "NRPV\u00c7\u00c1\u00d9\u00b2R\u00b6V" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isMercury){
				document.add(StringArrayToPdfTable( RT.RasiTurnMercury(clDateFrom, clDateTo, TimeZone, true ), "\u00ca\u00c1V\u00b5\u00b3R\u00b6V\u00b2R\u00b6V" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isJupiter){
				document.add(StringArrayToPdfTable( RT.RasiTurnJupitar(clDateFrom, clDateTo, TimeZone, true ), "gRiVLRiV\u00b2R\u00b6V" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isVenus){
				document.add(StringArrayToPdfTable( RT.RasiTurnVenus(clDateFrom, clDateTo, TimeZone, true ), "aRPV\u00faNRPV\u00b2R\u00b6V" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isSaturn){
				document.add(StringArrayToPdfTable( RT.RasiTurnSaturn(clDateFrom, clDateTo, TimeZone, true ), "aRP\u00acs" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isRahu){
				document.add(StringArrayToPdfTable( RT.RasiTurnMoon(clDateFrom, clDateTo, TimeZone, 2, true ), "LSx\u00a4\u00a6\u00a6\u00a6\u00a7\u00aa\u00abso" , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			if(rtOptions.isKethu){
				document.add(StringArrayToPdfTable( RT.RasiTurnMoon(clDateFrom, clDateTo, TimeZone, 3 , true ),  "ZNP[\u00bbR\u00bdV\u00aa\u00abso  " , 2 ,table_ft ));
				document.add(new Phrase(Chunk.NEWLINE));
			}
		
			// Three blank lines separate the last table from the credit paragraph.
			document.add(new Phrase(Chunk.NEWLINE));
			document.add(new Phrase(Chunk.NEWLINE)); 
			document.add(new Phrase(Chunk.NEWLINE)); 
		
			Paragraph MyDet = new Paragraph("Software by :Starchart Works, ",small_ft);
			Anchor linktoSS = new Anchor("www.starchartworks.example" , small_ft);
			linktoSS.setReference("www.starchartworks.example");
			MyDet.add(linktoSS);
			// A blank line sits between the link and the licensee name.
			MyDet.add("\n\n" + rtOptions.LicencedTo) ;

			MyDet.setAlignment(Element.ALIGN_CENTER);
			document.add(MyDet);

		} finally {
			document.close();
		}
		
	}

}
