package bramevik.prophet.astrology.telugu;

import java.util.ArrayList;
import java.util.List;

// TEMPORARY compile skeleton: the engine work replaces every body with its real rule.
public class PlanetsYogas {
    private final double[] PlntPos;
    private final List<String> YogaList = new ArrayList<>();

    public PlanetsYogas(double[] longitudes) {
        PlntPos = longitudes;
    }

    public List<String> GetYogaLIst() {
        return YogaList;
    }

    public void Aashraya_RejjuYoga1() {
    }

    public void Aashraya_MusalYoga2() {
    }

    public void Aashraya_NalaYoga3() {
    }

    public void Dala_Maala4() {
    }

    public void Dala_Sarpa5() {
    }

    public void Aakriti_Shakata7() {
    }

    public void Aakriti_Pakshi_Vihaga8() {
    }

    public void Aakriti_Shringataka9() {
    }

    public void Aakriti_Hala10() {
    }

    public void Aakriti_Hala11() {
    }

    public void Aakriti_Hala12() {
    }

    public void Aakriti_Vajra13() {
    }

    public void Aakriti_Yava14() {
    }

    public void Aakriti_Kamala15() {
    }

    public void Aakriti_Vaapi16() {
    }

    public void Aakriti_Yoopa17() {
    }

    public void Aakriti_Shara18() {
    }

    public void Aakriti_Shakti19() {
    }

    public void Aakriti_Danda20() {
    }

    public void Aakriti_Koota22() {
    }

    public void Aakriti_Chhatra23() {
    }

    public void Aakriti_Dhanush24() {
    }

    public void Aakriti_Chakra26() {
    }

    public void Aakriti_Samudra27() {
    }

    public void Sankhya_Yoga28to34() {
    }

    public void PanchaMahaPurusha(structure.PlanetsID planet, int yogaNo) {
    }

    public void GagaKesari40_47() {
    }

    public void Chandra_Adhi48() {
    }

    public void ChandraYoga49to54_Durudhara5234to5267() {
    }

    public void ChandraKalpadruma63_64(int arg) {
    }

    public void ChandraKalpadruma66() {
    }

    public void Vasumna_Vasumati73() {
    }

    public void UttamadiYogaMadhya74to76_206to208() {
    }

    public void ShakataYoga79() {
    }

    public void RaviVeshi_UbhayChariYoga80_81_83() {
    }

    public void AmalaKirti_KartariShubha84_85_87() {
    }

    public void KartariYogaPaapa86() {
    }

    public void ParvataYoga88_89() {
    }

    public void Chamara_ShankhaYogam92to95() {
    }

    public void Khadga_Yoga98() {
    }

    public void SaraswatiYoga118() {
    }

    public void ShrinathaYoga120() {
    }

    public void HariHaraBrahmaYoga121_123() {
    }

    public void IndraYoga124() {
    }

    public void BuddhaYoga125() {
    }

    public void SimhasanaYoga126() {
    }

    public void DhwajaYoga127() {
    }

    public void HamsaYoga128() {
    }

    public void KarikaYoga129() {
    }

    public void AmaraYoga130() {
    }

    public void AmaraYoga131() {
    }

    public void MahapatakaYoga132() {
    }

    public void RajaYoga133() {
    }

    public void ViparithaRaja151to153() {
    }

    public void DhanaYoga154to171() {
    }

    public void MahaParivartanaYoga173to179() {
    }

    public void AnantKalsarpa212_1to212_12() {
    }

    public void PlanetConjuctYoga() {
    }
}
